/*
 * Ignores modelClass and always builds an ImageTranslate from the fragment's context, cast
 * unchecked to the requested type.
 */
package com.cylerex.translate.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylerex.translate.ocr.ImageTranslate

internal class TranslateViewModelFactory(private val producer: TranslateViewModelProducer) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // requireContext throws if the fragment is not attached when the model is created.
        return ImageTranslate(producer.fragment.requireContext()) as T
    }
}
