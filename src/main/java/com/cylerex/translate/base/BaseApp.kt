package com.cylerex.translate.base

import android.app.Application
import android.content.Context

/**
 * The library's Application. Its context is what HiTranslateTrace broadcasts through.
 */
class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = this
    }

    companion object {
        lateinit var appContext: Context
    }
}
