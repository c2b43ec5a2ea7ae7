/*
 * Each startTranslate call returns a new LiveData. Once observed, it runs postTranslate on the IO
 * dispatcher and emits the outcome, with any exception wrapped as a failed Result instead of being
 * thrown. Nothing is cached between calls.
 */
package com.cylerex.translate.ocr.result

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.cylerex.translate.network.HiTranslator
import com.cylerex.translate.network.TransResponse
import kotlinx.coroutines.Dispatchers

class TranslateViewModel : ViewModel() {
    fun startTranslate(context: Context, from: String, to: String, texts: List<String>): LiveData<Result<TransResponse>> =
        liveData(Dispatchers.IO) {
            emit(runCatching { HiTranslator.getInstance(context).postTranslate(from, to, texts) })
        }
}
