/*
 * Declares the controller calls to set an image, read its OCR result, clear and release.
 */
package com.cylerex.translate.ocr

import android.graphics.Bitmap
import com.cylerex.translate.ocr.result.OcrResult

interface IOcrController {

    fun setImage(bitmap: Bitmap)

    fun getOcrResult(): OcrResult?

    fun clearImage()

    fun destroy()
}
