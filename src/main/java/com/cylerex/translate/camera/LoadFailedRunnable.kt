/*
 * Hides the fail toast that DoOcrTranslateListener showed, 2 s after the load failure.
 */
package com.cylerex.translate.camera

import android.view.View

internal class LoadFailedRunnable (
        private val listener: DoOcrTranslateListener
) : Runnable {
    override fun run() {
        listener.fragment.binding.failToast.visibility = View.GONE
    }
}
