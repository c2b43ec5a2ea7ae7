/*
 * Stores the bitmap passed to initialize for postAnalyzeArea to return, and hands out a single
 * CompatTextDrawer created from the context as its text drawer.
 */
package com.cylerex.translate.ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.cylerex.translate.ocr.text.CompatTextDrawer

class PhotoAnalyzerCompat(context: Context) : IAnalyzer {
    /**
     * Null until initialize runs; a later call replaces it.
     */
    private var originBitmap: Bitmap? = null
    private val compatTextDrawer = CompatTextDrawer(context)

    override fun initialize(bitmap: Bitmap) {
        originBitmap = bitmap
    }

    override fun getTextDrawer(): TextDrawer {
        return compatTextDrawer
    }

    override fun cleanUp() {

    }

    // The original bitmap is returned unchanged, whatever the areas are.
    override fun postAnalyzeArea(rects: Array<Rect>): Bitmap? {
        return originBitmap
    }
}
