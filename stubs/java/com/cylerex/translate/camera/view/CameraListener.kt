// Stand-in for the camera library's listener (see CameraView).
package com.cylerex.translate.camera.view

abstract class CameraListener {
    open fun onPictureTaken(result: PictureResult) {}
    open fun onCameraError(exception: Exception) {}
}
