/*
 * Runs OCR on one capture rect off the main thread, then translates the text of each recognized
 * block from the device language to the listener's target language, storing both results under the
 * rect index. State codes 7, 9, 8 and 10 are set in that order around the stages; a failed
 * recognition reports the rect and stops before translation.
 */
package com.cylerex.translate.record

import android.view.MotionEvent
import com.cylerex.translate.network.HiTranslator
import com.cylerex.translate.network.TransResponse
import com.cylerex.translate.ocr.result.OcrResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.jvm.internal.Ref

internal suspend fun CaptureManager.recognizeAndTranslate(
    index: Ref.IntRef,
    captureResult: CaptureResult,
    transResult: CaptureTransResult,
    event: MotionEvent
) {
    setCurrentState(7)
    val ocrResult: OcrResult? = withContext(Dispatchers.IO) {
        doTextRecognize(index.element, captureResult)
    }
    setCurrentState(9)
    // A null OCR result clears workingIndex and reports the failed rect; captureResult.rects must
    // hold index.element, or the !! or the lookup throws.
    if (ocrResult == null) {
        setCurrentState(10)
        transResult.workingIndex = -1
        mResultListener?.onRecognizedFail(captureResult.rects!![index.element])
        return
    }
    transResult.ocrResultMap!![index.element] = ocrResult
    // When there is no listener, translation targets English.
    val targetLanguage: String = mResultListener?.transTargetLanguage ?: Locale.ENGLISH.language
    val texts = mutableListOf<String>()
    for (block in ocrResult.blocks) {
        texts.add(block.text)
    }
    setCurrentState(8)
    val transResponse: TransResponse = withContext(Dispatchers.IO) {
        HiTranslator.getInstance(mContext).postTranslate(
            Locale.getDefault().language, targetLanguage, texts
        )
    }
    setCurrentState(10)
    transResult.workingIndex = -1
    transResult.transMap!![index.element] = transResponse
    mResultListener?.onRecognized(index.element, transResult)
}
