package com.cylerex.translate.base.utils

import android.os.SystemClock
import android.view.View
import com.bramerel.translation.R

object AntiShakeUtils {
    private const val MIN_CLICK_INTERVAL = 500L

    /**
     * A second tap on the same view within MIN_CLICK_INTERVAL ms of the last valid one is invalid.
     */
    fun isInvalidClick(view: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = view.getTag(R.id.last_click_time) as? Long
        if (last != null && now - last < MIN_CLICK_INTERVAL) {
            return true
        }
        view.setTag(R.id.last_click_time, now)
        return false
    }
}
