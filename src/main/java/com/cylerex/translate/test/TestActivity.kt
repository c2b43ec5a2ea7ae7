/*
 * Hosts a test screen with two ways to feed images into image processing. A camera snapshot
 * reaches dealWithPictureTaken through the camera listener. A gallery pick goes through
 * onActivityResult to setImageFromGallery, where Glide loads it into imageView3 and hands it to
 * showNewBitmap. The Tesseract engine is created with the activity, initialised in onCreate before
 * any picture can be taken, and ended in onDestroy under the same lock the picture handling uses.
 */
package com.cylerex.translate.test

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bramerel.translation.R
import com.cylerex.translate.camera.CameraFragment
import com.cylerex.translate.camera.view.CameraListener
import com.cylerex.translate.camera.view.CameraView
import com.cylerex.translate.camera.view.PictureResult
import com.cylerex.translate.camera.view.controls.Audio
import com.cylerex.translate.camera.view.controls.Engine
import com.cylerex.translate.camera.view.controls.Facing
import com.cylerex.translate.camera.view.controls.Flash
import com.cylerex.translate.camera.view.controls.Grid
import com.cylerex.translate.camera.view.controls.Mode
import com.cylerex.translate.camera.view.controls.Preview
import com.cylerex.translate.camera.view.gesture.Gesture
import com.cylerex.translate.camera.view.gesture.GestureAction
import com.cylerex.translate.camera.view.markers.DefaultAutoFocusMarker
import com.cylerex.translate.ocr.thirdpart.tesseract.TessBaseAPI
import kotlinx.coroutines.launch

class TestActivity : AppCompatActivity() {


    /**
     * A single Tesseract engine per activity, shared by every picture-taken coroutine; callers
     * synchronise on this object while they use it.
     */
    val tessBaseApi = TessBaseAPI()

    /**
     * Assigned in onCreate; setImageFromGallery reads it, so that method must not run before
     * onCreate.
     */
    lateinit var mCamera: CameraView

    companion object {
        /**
         * Runs once, when the class is first initialised, so the native methods below are bound
         * before any instance calls them; the shared C++ runtime is loaded ahead of imgprocessor.
         */
        init {
            System.loadLibrary("c++_shared")
            System.loadLibrary("imgprocessor")
        }
    }

    /**
     * Native; resolved from the libraries loaded in the companion init and called by
     * showNewBitmap, whose result is displayed.
     */
    external fun dealPicture(bitmap : Bitmap):Bitmap
    external fun dealThemeColor(bitmap : Bitmap)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_layout)
        // Must run before a snapshot can arrive, because dealWithPictureTaken passes images to
        // this engine.
        tessBaseApi.init("","eng")
        mCamera = findViewById(R.id.camera)
        // Camera2 engine, GL preview, picture mode; tap focuses, pinch zooms and long tap does
        // nothing.
        mCamera.apply {
            setEngine(Engine.CAMERA2)
            setExperimental(true)
            setPreview(Preview.GL_SURFACE)
            setPlaySounds(false)
            setGrid(Grid.OFF)
            setFlash(Flash.OFF)
            setAudio(Audio.OFF)
            setFacing(Facing.BACK)
            mapGesture(Gesture.TAP,GestureAction.AUTO_FOCUS)
            mapGesture(Gesture.LONG_TAP,GestureAction.NONE)
            mapGesture(Gesture.PINCH,GestureAction.ZOOM)
            mode = Mode.PICTURE
            setAutoFocusMarker(DefaultAutoFocusMarker())
            setUseDeviceOrientation(false)
            frameProcessingFormat = ImageFormat.YUV_420_888
        }
        mCamera.setLifecycleOwner(this)
        mCamera.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                // The suspend handling runs in lifecycleScope, so it is cancelled with the
                // activity, and its blocking steps switch to IO.
                lifecycleScope.launch {
                    dealWithPictureTaken(result)
                }
            }
        })
        findViewById<Button>(R.id.button).setOnClickListener {
            // The resulting picture is delivered to onPictureTaken above.
            mCamera.takePictureSnapshot()
        }
        findViewById<Button>(R.id.button2).setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            // The chosen image comes back through onActivityResult under this request code.
            startActivityForResult(intent, CameraFragment.REQUEST_CODE_SELECT_IMAGE)
        }
    }

    /**
     * Swaps the camera for the two image views. Glide shows the picked image in imageView3, and
     * tapping imageView3 toggles imageView4 so the processed result can be compared with it.
     */
    private fun setImageFromGallery(uri: Uri){
        mCamera.close()
        mCamera.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.imageView4).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageView3).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageView3).setOnClickListener {
            if(findViewById<ImageView>(R.id.imageView4).visibility == View.VISIBLE){
                findViewById<ImageView>(R.id.imageView4).visibility = View.INVISIBLE
            }else{
                findViewById<ImageView>(R.id.imageView4).visibility = View.VISIBLE
            }
        }
        // Setting a listener makes imageView4 clickable, so it takes its own taps and does nothing
        // with them.
        findViewById<ImageView>(R.id.imageView4).setOnClickListener { }
        Glide.with(this)
                .asBitmap()
                .load(uri)
                .listener(object : RequestListener<Bitmap> {
                    // Returning false leaves failure handling to Glide; no processed image is
                    // made.
                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                            resource: Bitmap,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                    ): Boolean {
                        // The block runs only while the activity is at least CREATED. Returning
                        // false lets Glide still set the bitmap into imageView3.
                        lifecycleScope.launchWhenCreated {
                            showNewBitmap(resource)
                        }
                        return false
                    }
                })
                .into(findViewById<ImageView>(R.id.imageView3))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Waits for a picture that is still being thresholded, then releases the engine.
        synchronized(tessBaseApi) { tessBaseApi.end() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the gallery request is handled, and a null intent or uri is skipped.
        when(requestCode){
            CameraFragment.REQUEST_CODE_SELECT_IMAGE -> {
                data?.data?.let { setImageFromGallery(it) }
            }else -> {}
        }
    }
}
