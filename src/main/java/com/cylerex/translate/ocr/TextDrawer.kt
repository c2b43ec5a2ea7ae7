package com.cylerex.translate.ocr

import android.graphics.Canvas
import android.graphics.Rect

/**
 * Draws a text into a rect of a canvas, in the given colour.
 */
interface TextDrawer {
    fun drawText(canvas: Canvas, text: String, rect: Rect, color: Int)
}
