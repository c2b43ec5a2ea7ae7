package com.cylerex.translate.ocr

import android.graphics.Bitmap
import com.cylerex.translate.base.common.FrameMetadata
import com.cylerex.translate.ocr.datasource.TransParams
import com.cylerex.translate.ocr.result.OcrResult

/**
 * Recognises the text blocks of a picture. setup comes first; getHistory keeps the last result.
 */
interface Recognizer {
    fun setup(transParams: TransParams)
    suspend fun doOcr(bitmap: Bitmap): OcrResult?
    /** 0: on the device; 1: in the cloud. */
    fun getType(): Int
    fun getFrameMetadata(): FrameMetadata?
    fun getHistory(): OcrResult?
}
