/*
 * Sets the manager's state to 5 on the main dispatcher and suspends until that is done.
 */
package com.cylerex.translate.record

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CaptureManager.markFinished() {
    withContext(Dispatchers.Main) {
        setCurrentState(5)
    }
}
