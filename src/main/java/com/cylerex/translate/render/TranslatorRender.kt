/*
 * Turns a picture and its recognition history into a translated overlay: analyzeOcrResult gives
 * the analyzer the bitmap first and then the rects of the history's blocks, and renderOverlay
 * draws each text onto the bitmap it is given, then calls the analyzer's cleanUp. Both methods
 * return null when the recognizer has no history.
 */
package com.cylerex.translate.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import androidx.core.graphics.ColorUtils
import com.cylerex.translate.ocr.IAnalyzer
import com.cylerex.translate.ocr.PhotoAnalyzer
import com.cylerex.translate.ocr.Recognizer

/**
 * Draws each translated text into its recognised block, over that block's background colour, in
 * black or white, whichever reads better on it.
 */
class TranslatorRender(context: Context, private val analyzer: IAnalyzer) : Render {

    override fun analyzeOcrResult(bitmap: Bitmap, recognizer: Recognizer): Bitmap? {
        val blocks = recognizer.getHistory()?.blocks ?: return null
        analyzer.initialize(bitmap)
        return analyzer.postAnalyzeArea(blocks.map { it.rect }.toTypedArray())
    }

    override fun renderOverlay(background: Bitmap?, texts: List<String>, recognizer: Recognizer): Bitmap? {
        // Canvas draws straight into this bitmap, so it must be mutable, and the bitmap returned
        // is the same object, changed in place.
        val bitmap = background ?: return null
        val blocks = recognizer.getHistory()?.blocks ?: return null
        val canvas = Canvas(bitmap)
        // zip pairs blocks and texts by position and stops at the shorter list, so extra blocks
        // stay undrawn and extra texts are dropped. A luminance above 0.5, on a 0 to 1 scale,
        // marks a light background and gets black text.
        blocks.zip(texts).forEach { (block, text) ->
            val color = if (ColorUtils.calculateLuminance(PhotoAnalyzer.backgroundColor(bitmap, block.rect)) > 0.5) {
                Color.BLACK
            } else {
                Color.WHITE
            }
            analyzer.getTextDrawer().drawText(canvas, text, Rect(block.rect), color)
        }
        // cleanUp runs only after every pair is drawn, and never when either early return fires.
        analyzer.cleanUp()
        return bitmap
    }
}
