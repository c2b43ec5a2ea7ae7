/*
 * Reports analytics events as in-process broadcasts with action ACTION_DATA_ANALYSIS. Each carries
 * the event name under EXTRA_EVENT_ID and an optional parameter map under EXTRA_EVENT_PARAMS. Only
 * receivers registered with LocalBroadcastManager see them, and BaseApp.appContext must be ready
 * before any call.
 */
package com.cylerex.translate.base.trace

import android.content.Intent
import android.util.Log
import androidx.annotation.RestrictTo
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cylerex.translate.base.BaseApp

@RestrictTo(RestrictTo.Scope.LIBRARY)
object HiTranslateTrace {

    fun logEvent(eventName: String, key: String?, value: String?) {
        Log.d("hitranslation_event", "event:$eventName key:$key value:$value")
        // Each event gets a map of its own: the broadcast is delivered later and keeps it.
        val dataMap = HashMap<String, String>()

        LocalBroadcastManager.getInstance(BaseApp.appContext).run {
            val intent = Intent("ACTION_DATA_ANALYSIS")
            intent.putExtra("EXTRA_EVENT_ID", eventName)
            // A null key or value sends the event with no params extra. For example,
            // logEvent(PT_enter, null, null) sends only the event id.
            if (key != null && value != null) {
                dataMap[key] = value
                intent.putExtra("EXTRA_EVENT_PARAMS", dataMap)
            }
            sendBroadcast(intent)
        }
    }

    /**
     * Unlike the other overload, this one writes no debug log and sends the caller's map as given.
     */
    fun logEvent(eventName: String, map: HashMap<String, String>) {
        LocalBroadcastManager.getInstance(BaseApp.appContext).run {
            val intent = Intent("ACTION_DATA_ANALYSIS")
            intent.putExtra("EXTRA_EVENT_ID", eventName)
            intent.putExtra("EXTRA_EVENT_PARAMS", map)
            sendBroadcast(intent)
        }
    }
}
