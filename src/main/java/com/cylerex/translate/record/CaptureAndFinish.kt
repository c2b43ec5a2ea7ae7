/*
 * Captures one screen frame, stores it with empty OCR and translation maps as the manager's latest
 * result, logs it, then marks capture finished.
 */
package com.cylerex.translate.record

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import java.util.HashMap

internal suspend fun CaptureManager.captureAndFinish() {
    //capture screen bitmap
    val captureResult: CaptureResult = captureFrameSync(mContext)
    val transResult = CaptureTransResult(captureResult)
    // recognizeAndTranslate writes into these maps with !!, so a result built here must not leave
    // them null.
    transResult.ocrResultMap = HashMap()
    transResult.transMap = HashMap()
    mLastResult = transResult
    val bitmap: Bitmap? = mLastResult?.captureResult?.bitmap
    val rects: List<Rect>? = mLastResult?.captureResult?.rects
    Log.d("capturelog", "picture capture finish:$bitmap $rects")
    markFinished()
}
