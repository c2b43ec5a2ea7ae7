package com.cylerex.translate.ocr

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Prepares a picture for its overlay: postAnalyzeArea gives the picture with the given text areas
 * cleared, and getTextDrawer what draws the new text into them.
 */
interface IAnalyzer {
    fun initialize(bitmap: Bitmap)
    fun getTextDrawer(): TextDrawer
    fun cleanUp()
    fun postAnalyzeArea(rects: Array<Rect>): Bitmap?
}
