package com.cylerex.translate.test

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bramerel.translation.R
import com.cylerex.translate.camera.view.PictureResult
import com.cylerex.translate.ocr.thirdpart.leptonica.WriteFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TestActivity.dealWithPictureTaken(result : PictureResult){
    // submit().get() blocks until decoding finishes, so it must stay off the main thread.
    val bitmap = withContext(Dispatchers.IO){
        Glide.with(this@dealWithPictureTaken)
                .asBitmap()
                .load(result.data)
                .submit()
                .get()
    }

    // Back on the caller's dispatcher, the main thread under lifecycleScope, to touch views.
    findViewById<ImageView>(R.id.imageView3).setImageBitmap(bitmap)

    val newBitmap = withContext(Dispatchers.IO){
        // The native Tesseract calls block, so they stay on IO together with the conversion to
        // Bitmap. The engine is shared, so one picture at a time sets its image and reads it back.
        synchronized(tessBaseApi) {
            tessBaseApi.setImage(bitmap)
            val thresholdBitmap = tessBaseApi.thresholdedImage
            WriteFile.writeBitmap(thresholdBitmap)
        }
    }
    findViewById<ImageView>(R.id.imageView4).setImageBitmap(newBitmap)

}
