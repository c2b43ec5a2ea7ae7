// Stand-in for ML Kit's on-device text recognition (ML Kit is not served here): the bitmap's real
// pixels are read by Debian's Tesseract, and its paragraphs are the blocks, each line on a line of
// its own, with the box around them. Results come as a play-services Task on the main thread.
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import java.io.File
import java.util.concurrent.Executors
import standin.Tesseract

interface TextRecognizer {
    fun process(image: InputImage): Task<Text>
}

object TextRecognition {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun getClient(): TextRecognizer = object : TextRecognizer {
        override fun process(image: InputImage): Task<Text> = Tasks.call(executor) { recognize(image) }
    }

    private fun recognize(image: InputImage): Text {
        val bitmap = if (image.rotationDegrees == 0) image.bitmap else Bitmap.createBitmap(
            image.bitmap, 0, 0, image.bitmap.width, image.bitmap.height,
            Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }, true
        )
        val file = File.createTempFile("ocr", ".png")
        try {
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val lines = Tesseract.lines(Tesseract.words(file, "eng"))
            val blocks = lines.groupBy { (words, _) -> words.first().block to words.first().paragraph }.values.map { block ->
                Text.TextBlock(
                    block.joinToString("\n") { (words, _) -> words.joinToString(" ") { it.text } },
                    Rect(block.first().second).apply { block.forEach { union(it.second) } }
                )
            }
            return Text(blocks)
        } catch (e: Exception) {
            throw MlKitException("Text recognition failed", e)
        } finally {
            file.delete()
        }
    }
}
