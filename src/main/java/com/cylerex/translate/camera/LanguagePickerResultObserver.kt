/*
 * Receives the re-translation result started from the language picker. On success it stores the
 * complete result and passes its render result to the fragment; on failure it passes the
 * exception. In both cases it then enters the result state with the success flag.
 */
package com.cylerex.translate.camera

import androidx.lifecycle.Observer
import com.cylerex.translate.ocr.datasource.CompleteResult

internal class LanguagePickerResultObserver(private val listener: LanguagePickerClickListener) :
    Observer<Result<CompleteResult>> {
    override fun onChanged(t: Result<CompleteResult>) {
        if (t.isSuccess) {
            listener.fragment.mCompleteResult = t.getOrNull()
            listener.fragment.recognitionSuccess(listener.fragment.mCompleteResult?.renderResult)
        } else {
            listener.fragment.recognitionFailure(t.exceptionOrNull())
        }
        listener.fragment.enterResultState(t.isSuccess)
    }
}
