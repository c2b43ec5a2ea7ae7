/*
 * Function object bound to the fragment that returns a new TranslateViewModelFactory on each
 * invoke.
 */
package com.cylerex.translate.camera

import androidx.lifecycle.ViewModelProvider

internal class TranslateViewModelProducer(internal val fragment: CameraFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return TranslateViewModelFactory(this)
    }
}
