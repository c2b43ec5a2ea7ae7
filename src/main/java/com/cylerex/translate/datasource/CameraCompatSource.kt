/*
 * Adapts a CameraView to ICameraSource. initialize must run before torch or takePicture, because
 * it sets the lateinit view and registers the listener that turns camera events into Status calls.
 * Events before setStatusCallback are dropped, since status is null until then.
 */
package com.cylerex.translate.datasource

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.cylerex.translate.base.common.FrameMetadata
import com.cylerex.translate.camera.view.CameraListener
import com.cylerex.translate.camera.view.CameraView
import com.cylerex.translate.camera.view.PictureResult
import com.cylerex.translate.camera.view.controls.Flash

/**
 * Drives the CameraView of the camera screen. A failure before the first picture is an
 * initialisation failure; a later one fails that picture.
 */
class CameraCompatSource : ICameraSource {
    private lateinit var cameraView: CameraView
    private var status: ICameraSource.Status? = null
    /**
     * True only between takePicture and its result or error. This flag decides whether an error is
     * reported as a picture failure or an initialisation failure.
     */
    private var pictureRequested = false

    override fun initialize(context: Context, cameraView: CameraView, lifecycleOwner: LifecycleOwner) {
        this.cameraView = cameraView
        cameraView.addCameraListener(object : CameraListener() {
            override fun onCameraError(exception: Exception) {
                if (pictureRequested) {
                    // The flag is cleared first, so a later unrelated error counts as an
                    // initialisation failure.
                    pictureRequested = false
                    status?.onPicturetakeFail(exception)
                } else {
                    status?.cameraInitializeFail(exception)
                }
            }

            override fun onPictureTaken(result: PictureResult) {
                pictureRequested = false
                // Builds the metadata from the result's own size, rotation, facing and format, and
                // hands it over with the raw bytes.
                val metadata = FrameMetadata.Builder()
                    .setWidth(result.width)
                    .setHeight(result.height)
                    .setRotation(result.rotation)
                    .setCameraFacing(result.facing)
                    .setPictureFormat(result.format)
                    .build()
                status?.onPicturetaked(result.data, metadata)
            }
        })
        cameraView.setLifecycleOwner(lifecycleOwner)
    }

    override fun setStatusCallback(status: ICameraSource.Status) {
        this.status = status
    }

    override fun torch(on: Boolean) {
        cameraView.flash = if (on) Flash.TORCH else Flash.OFF
        // Reports the flash as read back from the view after setting it, not the request: 0 when
        // it is TORCH, 1 otherwise.
        status?.onStatusChange(if (cameraView.flash == Flash.TORCH) 0 else 1)
    }

    override fun takePicture() {
        pictureRequested = true
        cameraView.takePicture()
    }
}
