/*
 * Holds the CompleteResult the contrast screens share: ContrastActivity fills it and
 * ContrastSentenceFragment observes it.
 */
package com.cylerex.translate.ocr.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylerex.translate.ocr.datasource.CompleteResult

class ContrastViewModel : ViewModel() {
    val completeModel = MutableLiveData<CompleteResult>()
}
