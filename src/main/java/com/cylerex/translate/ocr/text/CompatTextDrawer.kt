/*
 * Each call builds StaticLayouts in a shrinking loop until one fits. It then clips the canvas to
 * the rect and translates so the layout is centred vertically. save and restore keep the clip and
 * translation from affecting later drawing on the canvas.
 */
package com.cylerex.translate.ocr.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.cylerex.translate.ocr.TextDrawer

/**
 * Fits a text into a rect: it starts at the rect's height and shrinks the size until the wrapped
 * lines fit, then draws them centred.
 */
class CompatTextDrawer(context: Context) : TextDrawer {
    private val minTextSize = MIN_TEXT_SIZE_SP * context.resources.displayMetrics.scaledDensity

    override fun drawText(canvas: Canvas, text: String, rect: Rect, color: Int) {
        // An empty rect has no room for a layout, so nothing is drawn.
        if (rect.width() <= 0 || rect.height() <= 0) return
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
        paint.color = color
        var size = rect.height().toFloat()
        var layout: StaticLayout
        while (true) {
            paint.textSize = size
            layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, rect.width())
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setIncludePad(false)
                .build()
            // The loop stops once the layout fits or the size reaches the floor; for example, a 40
            // px rect tries 40, 36, 32.4 and so on. At the floor, text that is still too tall
            // overflows and the clip cuts it.
            if (layout.height <= rect.height() || size <= minTextSize) break
            size *= SHRINK
        }
        canvas.save()
        canvas.clipRect(rect)
        // If the layout is taller than the rect, the offset is negative and the top and bottom
        // lines are clipped evenly.
        canvas.translate(rect.left.toFloat(), rect.top + (rect.height() - layout.height) / 2f)
        layout.draw(canvas)
        canvas.restore()
    }

    private companion object {
        const val MIN_TEXT_SIZE_SP = 6f
        const val SHRINK = 0.9f
    }
}
