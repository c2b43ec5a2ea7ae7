package com.cylerex.translate.base.utils

import com.google.mlkit.common.MlKitException
import java.io.IOException

/**
 * Only states 100, 400 and 401 log a language click. Other states log nothing.
 */
fun pickerClickedEvent(state: Int) {
    when (state) {
        100 -> PT_lan_click.logEvent(type, type_initialize)
        400 -> PT_lan_click.logEvent(type, type_camera_end)
        401 -> PT_lan_click.logEvent(type, type_gallery_end)
        else -> {}
    }
}

/**
 * State 402 logs under the given id. State 403 always logs under the gallery failure event. Other
 * states log nothing.
 */
fun translationFailEvent(id: String, state: Int, throwable: Throwable?) {
    when (state) {
        402 -> when (throwable) {
            is MlKitException -> id.logEvent(errorcode, TIMEOUT)
            is IOException -> id.logEvent(errorcode, NETWORK_PROBLEM)
            else -> id.logEvent(errorcode, TRANSLATION_FAIL)
        }
        403 -> when (throwable) {
            is MlKitException -> PT__gallery_click_fail.logEvent(errorcode, TIMEOUT)
            is IOException -> PT__gallery_click_fail.logEvent(errorcode, NETWORK_PROBLEM)
            else -> PT__gallery_click_fail.logEvent(errorcode, TRANSLATION_FAIL)
        }
        else -> {}
    }
}
