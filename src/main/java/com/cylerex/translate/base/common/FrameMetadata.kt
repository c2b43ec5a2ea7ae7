/*
 * Carries one picture's size, rotation, camera facing and format. The constructor is private, so
 * instances come only from Builder. Unless a setter changes them, its fields start at zero size,
 * zero rotation, the back camera and JPEG.
 */
package com.cylerex.translate.base.common

import com.cylerex.translate.camera.view.controls.Facing
import com.cylerex.translate.camera.view.controls.PictureFormat

/**
 * Describes one picture: its size, its rotation in degrees, the camera that took it and its format.
 */
class FrameMetadata private constructor(
    val width: Int,
    val height: Int,
    val rotation: Int,
    val cameraFacing: Facing,
    val pictureFormat: PictureFormat
) {
    class Builder {
        private var width = 0
        private var height = 0
        private var rotation = 0
        private var cameraFacing = Facing.BACK
        private var pictureFormat = PictureFormat.JPEG

        /**
         * Each setter returns the same Builder through apply, so calls chain and the last value
         * set wins. build can run more than once, and each call makes a new FrameMetadata from the
         * current fields.
         */
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setRotation(rotation: Int) = apply { this.rotation = rotation }
        fun setCameraFacing(facing: Facing) = apply { this.cameraFacing = facing }
        fun setPictureFormat(format: PictureFormat) = apply { this.pictureFormat = format }
        fun build() = FrameMetadata(width, height, rotation, cameraFacing, pictureFormat)
    }
}
