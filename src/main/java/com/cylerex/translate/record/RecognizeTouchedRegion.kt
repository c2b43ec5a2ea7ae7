/*
 * Runs text recognition on one captured region off the main thread, then translates the recognized
 * block texts and reports the outcome to the manager's result listener. The region is chosen by
 * index.element, which indexes result.rects and the ocrResultMap and transMap of
 * manager.mLastResult. On a failed recognition it clears workingIndex and reports the region's
 * rect instead of translating. Both the failure and success paths finish by moving the manager to
 * state 3 and dropping mLastResult if the state is 11, otherwise to state 10.
 */
package com.cylerex.translate.record

import android.view.MotionEvent
import com.cylerex.translate.network.HiTranslator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.internal.Ref

internal class RecognizeTouchedRegion(
    private val index: Ref.IntRef,
    private val result: CaptureResult,
    private val manager: CaptureManager,
    private val event: MotionEvent,
) {
    suspend operator fun invoke() {
        manager.setCurrentState(7)
        // The call suspends here until recognition on Dispatchers.IO returns.
        val ocrResult = withContext(Dispatchers.IO) {
            manager.doTextRecognize(index.element, result)
        }
        manager.setCurrentState(9)
        if (ocrResult == null) {
            // The failed region is no longer in progress.
            manager.mLastResult?.workingIndex = -1
            if (manager.mCurrentState == 11) {
                manager.setCurrentState(3)
                manager.mLastResult = null
            } else {
                manager.setCurrentState(10)
            }
            manager.mResultListener?.onRecognizedFail(result.rects!![index.element])
            return
        }
        // The !! operators throw NullPointerException if mLastResult or its ocrResultMap is null
        // at this point.
        manager.mLastResult!!.ocrResultMap!![index.element] = ocrResult
        // Falls back to the "en" code when there is no listener or it supplies null.
        val targetLang = manager.mResultListener?.transTargetLanguage ?: Locale.ENGLISH.language
        // Holds one string per recognized block, in block order.
        val lines: MutableList<String> = ArrayList()
        for (block in ocrResult.blocks) {
            lines.add(block.text)
        }
        manager.setCurrentState(8)
        val transResponse = withContext(Dispatchers.IO) {
            // The source language is the device's default locale, not one detected from the text.
            HiTranslator.getInstance(manager.mContext).postTranslate(Locale.getDefault().language, targetLang, lines)
        }
        manager.mLastResult!!.workingIndex = -1
        manager.mLastResult!!.transMap!![index.element] = transResponse
        // The listener receives the whole stored result, not only this region.
        manager.mResultListener?.onRecognized(index.element, manager.mLastResult!!)
        if (manager.mCurrentState == 11) {
            manager.setCurrentState(3)
            manager.mLastResult = null
        } else {
            manager.setCurrentState(10)
        }
    }
}
