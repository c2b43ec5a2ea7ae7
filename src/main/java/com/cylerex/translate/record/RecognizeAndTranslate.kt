/*
 * Recognizes text in one captured region on the IO dispatcher, then translates the recognized
 * blocks and reports through the manager's listener. execute steps manager.currentState through 7,
 * 9, 8 and 10, and stores both results in transResult under the same index.
 */
package com.cylerex.translate.record

import android.view.MotionEvent
import com.cylerex.translate.network.HiTranslator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RecognizeAndTranslate(private val index: Int,
                                    private val captureResult: CaptureResult,
                                    private val transResult: CaptureTransResult,
                                    private val manager: CaptureManager,
                                    private val event: MotionEvent,
                                    ) {
    /**
     * Requires captureResult.rects, transResult.ocrResultMap and transResult.transMap to be
     * non-null, since each is read with !!.
     */
    suspend fun execute() {
        manager.currentState = 7
        val ocrResult = withContext(Dispatchers.IO) {
            manager.doTextRecognize(index, captureResult)
        }
        manager.currentState = 9
        // A null OCR result ends the run: workingIndex returns to -1, and the failure callback
        // gets the rectangle at index without any translation.
        if (ocrResult == null) {
            manager.currentState = 10
            transResult.workingIndex = -1
            manager.mResultListener?.onRecognizedFail(captureResult.rects!![index])
            return
        }
        transResult.ocrResultMap!![index] = ocrResult
        // Falls back to English when there is no listener or it returns null.
        val transTargetLanguage = manager.mResultListener?.transTargetLanguage
                    ?: Locale.ENGLISH.language
        val texts = mutableListOf<String>()
        for (textBlock in ocrResult.blocks) {
            texts.add(textBlock.text)
        }
        manager.currentState = 8
        val transResponse = withContext(Dispatchers.IO) {
            HiTranslator.getInstance(manager.mContext).postTranslate(Locale.getDefault().language, transTargetLanguage, texts)
        }
        manager.currentState = 10
        transResult.workingIndex = -1
        transResult.transMap!![index] = transResponse
        manager.mResultListener?.onRecognized(index, transResult)
    }
}
