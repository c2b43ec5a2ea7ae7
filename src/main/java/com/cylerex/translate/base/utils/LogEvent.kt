package com.cylerex.translate.base.utils

import com.google.mlkit.common.MlKitException
import com.cylerex.translate.camera.CameraFragment
import java.io.IOException

/**
 * Only the camera state and the two success states log a language click. Other states log nothing.
 */
fun pickerClickedEvent(state: Int) {
    when (state) {
        CameraFragment.STATE_CAMERA -> PT_lan_click.logEvent(type, type_initialize)
        CameraFragment.STATE_RESULT_FROM_CAMERA_SUCCESS -> PT_lan_click.logEvent(type, type_camera_end)
        CameraFragment.STATE_RESULT_FROM_GALLERY_SUCCESS -> PT_lan_click.logEvent(type, type_gallery_end)
        else -> {}
    }
}

/**
 * The camera fail state logs under the given id. The gallery fail state always logs under the
 * gallery failure event. Other states log nothing.
 */
fun translationFailEvent(id: String, state: Int, throwable: Throwable?) {
    when (state) {
        CameraFragment.STATE_RESULT_FROM_CAMERA_FAIL -> when (throwable) {
            is MlKitException -> id.logEvent(errorcode, TIMEOUT)
            is IOException -> id.logEvent(errorcode, NETWORK_PROBLEM)
            else -> id.logEvent(errorcode, TRANSLATION_FAIL)
        }
        CameraFragment.STATE_RESULT_FROM_GALLERY_FAIL -> when (throwable) {
            is MlKitException -> PT__gallery_click_fail.logEvent(errorcode, TIMEOUT)
            is IOException -> PT__gallery_click_fail.logEvent(errorcode, NETWORK_PROBLEM)
            else -> PT__gallery_click_fail.logEvent(errorcode, TRANSLATION_FAIL)
        }
        else -> {}
    }
}
