// Stand-in for the camera library's picture (see CameraView): the encoded image and how it was taken.
package com.cylerex.translate.camera.view

import com.cylerex.translate.camera.view.controls.Facing
import com.cylerex.translate.camera.view.controls.PictureFormat

class PictureResult(
    val data: ByteArray,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val facing: Facing,
    val format: PictureFormat
)
