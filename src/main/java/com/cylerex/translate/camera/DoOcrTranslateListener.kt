/*
 * Glide listener for the image bitmap that is about to be translated. On failure it shows the fail
 * toast, schedules LoadFailedRunnable to hide it after 2 s, and posts a return to the camera
 * state. On success it shows the preview, builds default frame metadata if none exists, and starts
 * translation with ResourceReadyObserver receiving the result. It then logs the start event. Both
 * callbacks return false, so Glide still passes the resource or error on to the target.
 */
package com.cylerex.translate.camera

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bramerel.translation.R
import com.cylerex.translate.base.common.FrameMetadata
import com.cylerex.translate.base.utils.logEvent
import com.cylerex.translate.camera.view.controls.Facing
import com.cylerex.translate.camera.view.controls.PictureFormat

internal class DoOcrTranslateListener(
        internal val fragment: CameraFragment
) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        fragment.binding.failToast.visibility = View.VISIBLE
        fragment.binding.failToastText.text = fragment.getString(R.string.load_image_fail)
        fragment.binding.failToast.postDelayed(LoadFailedRunnable(this), 2000)
        // Posted: Glide refuses the clear() that enterCameraState makes inside its own callback.
        fragment.binding.root.post { fragment.enterCameraState() }
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // begin translate
        fragment.binding.ivPreview.visibility = View.VISIBLE
        // Either language falls back to "en" when its live data has no value.
        val source = fragment.sourceLiveData.value ?: "en"
        val target = fragment.targetLiveData.value ?: "en"
        fragment.showProgressBar()
        // Metadata is built only when none exists, sized to the bitmap and assuming the back
        // camera, JPEG and no rotation.
        if (fragment.mMetadata == null) {
            fragment.mMetadata = FrameMetadata.Builder()
                    .setWidth(resource.width)
                    .setHeight(resource.height)
                    .setCameraFacing(Facing.BACK)
                    .setPictureFormat(PictureFormat.JPEG)
                    .setRotation(0)
                    .build()
        }
        // When translateImage returns null, nothing is observed and no result callback runs.
        fragment.translateImage(resource, source, target)?.observe(fragment.viewLifecycleOwner,
            ResourceReadyObserver(this)
        )

        logEvent("Trans_start_translate", hashMapOf("language" to "$source-$target", "moduleType" to "modulePic"))
        return false
    }
}
