// Stand-in for the vendored Tesseract wrapper (its native code can't load here): the thresholded
// image is made from the image's own pixels: darker than their mean grey level is black.
package com.cylerex.translate.ocr.thirdpart.tesseract

import android.graphics.Bitmap
import android.graphics.Color
import com.cylerex.translate.ocr.thirdpart.leptonica.Pix

class TessBaseAPI {
    private var image: Bitmap? = null

    fun init(datapath: String, language: String): Boolean = true

    fun setImage(bitmap: Bitmap) {
        image = bitmap
    }

    fun end() {
        image = null
    }

    val thresholdedImage: Pix
        get() {
            val source = image ?: throw IllegalStateException("setImage was not called")
            val pixels = IntArray(source.width * source.height)
            source.getPixels(pixels, 0, source.width, 0, 0, source.width, source.height)
            val grey = IntArray(pixels.size) { (Color.red(pixels[it]) * 299 + Color.green(pixels[it]) * 587 + Color.blue(pixels[it]) * 114) / 1000 }
            val threshold = grey.average()
            for (i in pixels.indices) pixels[i] = if (grey[i] > threshold) Color.WHITE else Color.BLACK
            return Pix(Bitmap.createBitmap(pixels, source.width, source.height, Bitmap.Config.ARGB_8888))
        }
}
