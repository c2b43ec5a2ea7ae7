/*
 * Runs the native dealPicture on a gallery bitmap on Dispatchers.Default, keeping it off the main
 * thread, then shows the returned bitmap in imageView4.
 */
package com.cylerex.translate.test

import android.graphics.Bitmap
import android.widget.ImageView
import com.bramerel.translation.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TestActivity.showNewBitmap(resource: Bitmap){
    val bitmap = withContext(Dispatchers.Default) {
        dealPicture(resource)
    }
    findViewById<ImageView>(R.id.imageView4).setImageBitmap(bitmap)
}
