package com.cylerex.translate.ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.Base64
import com.cylerex.translate.ocr.text.CompatTextDrawer
import java.io.ByteArrayOutputStream

/**
 * Covers each text area of the picture with its own background colour, read from the area's edge.
 */
class PhotoAnalyzer(context: Context) : IAnalyzer {
    private var originBitmap: Bitmap? = null
    private val textDrawer = CompatTextDrawer(context)

    override fun initialize(bitmap: Bitmap) {
        originBitmap = bitmap
    }

    override fun getTextDrawer(): TextDrawer = textDrawer

    override fun cleanUp() {
        originBitmap = null
    }

    override fun postAnalyzeArea(rects: Array<Rect>): Bitmap? {
        val origin = originBitmap ?: return null
        val result = origin.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val canvas = Canvas(result)
        val paint = Paint()
        for (rect in rects) {
            paint.color = backgroundColor(origin, rect)
            canvas.drawRect(rect, paint)
        }
        return result
    }

    companion object {
        /**
         * The mean colour of the pixels on the rect's border: text rarely touches its own box.
         */
        fun backgroundColor(bitmap: Bitmap, rect: Rect): Int {
            val area = Rect(rect)
            if (!area.intersect(0, 0, bitmap.width, bitmap.height) || area.isEmpty) return Color.WHITE
            var r = 0L
            var g = 0L
            var b = 0L
            var count = 0
            fun add(x: Int, y: Int) {
                val pixel = bitmap.getPixel(x, y)
                r += Color.red(pixel); g += Color.green(pixel); b += Color.blue(pixel); count++
            }
            for (x in area.left until area.right) {
                add(x, area.top); add(x, area.bottom - 1)
            }
            for (y in area.top until area.bottom) {
                add(area.left, y); add(area.right - 1, y)
            }
            return Color.rgb((r / count).toInt(), (g / count).toInt(), (b / count).toInt())
        }

        /** The picture as a base64 JPEG, as the cloud recogniser sends it. */
        fun getBase64String(bitmap: Bitmap): String {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        }
    }
}
