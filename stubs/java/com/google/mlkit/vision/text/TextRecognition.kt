// Stand-in for ML Kit's on-device text recognition (ML Kit is not served here): the bitmap's real
// pixels are read by Debian's Tesseract, and each line it finds is a block, with the box around its
// words. Results come as a play-services Task on the main thread.
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Matrix
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import java.io.File
import java.util.concurrent.Executors
import standin.Tesseract

interface TextRecognizer : java.io.Closeable {
    fun process(image: InputImage): Task<Text>
}

object TextRecognition {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun getClient(): TextRecognizer = object : TextRecognizer {
        override fun process(image: InputImage): Task<Text> = Tasks.call(executor) { recognize(image) }

        // Each recognition runs its own Tesseract process, so a client holds nothing to release.
        override fun close() {}
    }

    private fun recognize(image: InputImage): Text {
        val bitmap = if (image.rotationDegrees == 0) image.bitmap else Bitmap.createBitmap(
            image.bitmap, 0, 0, image.bitmap.width, image.bitmap.height,
            Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }, true
        )
        val file = File.createTempFile("ocr", ".png")
        try {
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val blocks = Tesseract.lines(Tesseract.words(file, "eng")).map { (words, box) ->
                Text.TextBlock(words.joinToString(" ") { it.text }, box)
            }
            return Text(blocks)
        } catch (e: Exception) {
            throw MlKitException("Text recognition failed", e)
        } finally {
            file.delete()
        }
    }
}
