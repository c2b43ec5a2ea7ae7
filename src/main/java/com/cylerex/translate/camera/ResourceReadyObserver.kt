/*
 * Receives the first translation result after an image loads. On success it stores the complete
 * result and passes its render result to the fragment; on failure it passes the exception. It then
 * enters the result state with the success flag.
 */
package com.cylerex.translate.camera

import androidx.lifecycle.Observer
import com.cylerex.translate.ocr.datasource.CompleteResult

internal class ResourceReadyObserver(private val listener: DoOcrTranslateListener) :
    Observer<Result<CompleteResult>> {
    override fun onChanged(t: Result<CompleteResult>) {
        if (t.isSuccess) {
            listener.fragment.mCompleteResult = t.getOrNull()
            listener.fragment.recognitionSuccess(t.getOrNull()?.renderResult)
        } else {
            listener.fragment.recognitionFailure(t.exceptionOrNull())
        }
        listener.fragment.enterResultState(t.isSuccess)
    }
}
