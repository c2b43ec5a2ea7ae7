package com.cylerex.translate.render

import android.graphics.Bitmap
import com.cylerex.translate.ocr.Recognizer

/**
 * Draws a translation over a picture: analyzeOcrResult clears the recognised blocks, renderOverlay
 * draws the translated texts into them.
 */
interface Render {
    fun analyzeOcrResult(bitmap: Bitmap, recognizer: Recognizer): Bitmap?
    fun renderOverlay(background: Bitmap?, texts: List<String>, recognizer: Recognizer): Bitmap?
}
