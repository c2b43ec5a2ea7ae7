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
 * Covers each text area of the picture with its own background colour, read from the area's border.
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
            // A pixel's margin also covers the antialiased edges of the glyphs.
            canvas.drawRect(Rect(rect).apply { inset(-MARGIN, -MARGIN) }, paint)
        }
        return result
    }

    companion object {
        private const val MARGIN = 2

        /**
         * The commonest colour on the rect's border, as one of its own pixels: text rarely touches
         * its own box, and where it does the background still outnumbers it.
         */
        fun backgroundColor(bitmap: Bitmap, rect: Rect): Int {
            val area = Rect(rect)
            if (!area.intersect(0, 0, bitmap.width, bitmap.height) || area.isEmpty) return Color.WHITE
            val counts = HashMap<Int, Int>()
            val pixels = HashMap<Int, Int>()
            fun add(x: Int, y: Int) {
                // Colours are counted to 4 bits a channel, so that noise does not split them.
                val pixel = bitmap.getPixel(x, y)
                val colour = pixel or 0xFF0F0F0F.toInt()
                counts[colour] = (counts[colour] ?: 0) + 1
                pixels.getOrPut(colour) { pixel or 0xFF000000.toInt() }
            }
            for (x in area.left until area.right) {
                add(x, area.top); add(x, area.bottom - 1)
            }
            for (y in area.top until area.bottom) {
                add(area.left, y); add(area.right - 1, y)
            }
            return pixels.getValue(counts.maxByOrNull { it.value }!!.key)
        }

        /** The picture as a base64 JPEG, as the cloud recogniser sends it. */
        fun getBase64String(bitmap: Bitmap): String {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        }
    }
}
