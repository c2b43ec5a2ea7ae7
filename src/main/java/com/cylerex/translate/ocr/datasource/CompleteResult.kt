package com.cylerex.translate.ocr.datasource

import android.graphics.Bitmap
import com.cylerex.translate.network.TransResponse
import com.cylerex.translate.ocr.result.OcrResult

/**
 * One picture's translation as it is filled step by step: the recognised text, its translation
 * and the rendered overlay.
 */
class CompleteResult(
    var ocrResult: OcrResult? = null,
    var transResponse: TransResponse? = null,
    var renderResult: Bitmap? = null
)
