package com.cylerex.translate.datasource

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.cylerex.translate.base.common.FrameMetadata
import com.cylerex.translate.camera.view.CameraView

/**
 * A camera the camera screen drives: it opens with the owner's lifecycle, takes pictures and
 * switches the torch, and reports through [Status].
 */
interface ICameraSource {
    fun initialize(context: Context, cameraView: CameraView, lifecycleOwner: LifecycleOwner)
    fun setStatusCallback(status: Status)
    fun torch(on: Boolean)
    fun takePicture()

    interface Status {
        fun cameraInitializeFail(exception: Exception)
        fun onPicturetaked(data: ByteArray, metadata: FrameMetadata)
        fun onPicturetakeFail(exception: Exception)

        /** 0: the torch is on; 1: it is off. */
        fun onStatusChange(state: Int)
    }
}
