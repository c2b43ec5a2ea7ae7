/*
 * Translates the block texts of a region that is already recognized, stores the response in
 * transResult under index.element, and notifies the manager's listener. Unlike
 * RecognizeTouchedRegion, it never reads or clears manager.mLastResult and always ends in state 10
 * without checking for state 11.
 */
package com.cylerex.translate.record

import android.view.MotionEvent
import com.cylerex.translate.network.HiTranslator
import com.cylerex.translate.ocr.result.OcrResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Recognition is already done in ocrResult, so this only translates and stores the result in
 * transResult.
 */
internal class TranslateRecognizedRegion(
    private val ocrResult: OcrResult,
    private val targetLanguage: Ref.ObjectRef<String>,
    private val index: Ref.IntRef,
    private val transResult: CaptureTransResult,
    private val manager: CaptureManager,
    private val event: MotionEvent,
) {
    suspend operator fun invoke() {
        manager.setCurrentState(8)
        val lines: MutableList<String> = ArrayList()
        for (block in ocrResult.blocks) {
            lines.add(block.text)
        }
        // Translation runs on Dispatchers.IO from the device locale's language into
        // targetLanguage.element, which is read when this call is made.
        val transResponse = withContext(Dispatchers.IO) {
            HiTranslator.getInstance(manager.mContext).postTranslate(
                Locale.getDefault().language,
                targetLanguage.element,
                lines
            )
        }
        manager.setCurrentState(10)
        transResult.workingIndex = -1
        // The !! operator throws NullPointerException if transResult.transMap is null.
        transResult.transMap!![index.element] = transResponse
        manager.mResultListener?.onRecognized(index.element, transResult)
    }
}
