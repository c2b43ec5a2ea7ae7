/*
 * Declares what a photo recognition mode provides: supported source and target languages, a
 * language change, handling of a taken picture, entering the camera, focus changes, and a type
 * code from the companion constants.
 */
package com.cylerex.translate.base.state

import android.graphics.Bitmap
import androidx.core.os.LocaleListCompat
import com.cylerex.translate.base.utils.CustomLocale

interface PhotoMLState {


    fun changeLanguageAfter(sourceLocale: CustomLocale, targetLocale: CustomLocale)
    fun onPictureTaken(bitmap: Bitmap, sourceLanguage: String, targetLanguage: String)
    fun getSupportSourceLanguage(): LocaleListCompat
    fun getSupportTargetLanguage(): LocaleListCompat
    fun enterCameraState()

    fun onStateChange(focus: Boolean)

    fun getType(): Int

    companion object {
        var TYPE_TEXT = 0

        val TYPE_OBJECT = 1
    }
}
