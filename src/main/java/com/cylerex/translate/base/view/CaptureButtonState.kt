package com.cylerex.translate.base.view

import android.graphics.Canvas

/**
 * How CaptureButton draws and sizes itself in one of its states.
 */
interface CaptureButtonState {
    fun onDraw(canvas: Canvas)
    fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
}
