/*
 * Runs ML Kit text recognition on a bitmap and turns the recognized blocks into an OcrResult of
 * single-line text with boxes clamped inside the frame. setup must run before doOcr or
 * getFrameMetadata, because both read the lateinit transfer parameters. doOcr suspends on
 * detectorVisionImage, which turns the recognizer's task callbacks into a coroutine result or
 * exception. Each finished run replaces the stored history that getHistory returns.
 */
package com.cylerex.translate.ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.bramerel.translation.R
import com.cylerex.translate.base.common.FrameMetadata
import com.cylerex.translate.ocr.datasource.TransParams
import com.cylerex.translate.ocr.exception.NoContentException
import com.cylerex.translate.ocr.result.Block
import com.cylerex.translate.ocr.result.OcrResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FirebaseRecognizer(val context: Context) : Recognizer {
  override fun setup(transParams: TransParams) {
    mTransParams = transParams
  }

  override suspend fun doOcr(sourceBitmap: Bitmap): OcrResult {
    Log.d(TAG, "start firebase ocr")
    // Without frame metadata it returns an empty result, and the stored history is not updated.
    val frameMetadata = getFrameMetadata() ?: return OcrResult(emptyList())
    val inputImage = InputImage.fromBitmap(sourceBitmap, frameMetadata.rotation)
    val detectorVisionImage = detectorVisionImage(inputImage)
    val blocks = mutableListOf<Block>()
    detectorVisionImage.textBlocks.forEach {
      val rect = it.boundingBox ?: return@forEach
      val left = rect.left
      val top = rect.top
      val right = rect.right
      val bot = rect.bottom
      // Clamp the block's box into the frame
      if (right >= frameMetadata.width) {
        rect.right = frameMetadata.width - 1
      }
      if (bot >= frameMetadata.height) {
        rect.bottom = frameMetadata.height - 1
      }
      // The left and top edges clamp to 1, not 0. Example: with width 1080, a right edge of 1080
      // becomes 1079.
      if (left <= 0) {
        rect.left = 1
      }
      if (top <= 0) {
        rect.top = 1
      }
      // A box that lies wholly outside the frame is dropped here. For example, left 1200 with
      // width 1080 ends with right 1079, which gives a negative width.
      if (rect.width() <= 0 || rect.height() <= 0) {
        return@forEach
      }
      // Newlines become spaces, so a multi-line block reads as one line. The copied Rect keeps the
      // result apart from the mutated ML Kit box.
      blocks.add(Block(it.text.replace("\\n".toRegex(), " "), Rect(rect)))
    }
    ocrHistory = OcrResult(blocks)
    return ocrHistory!!
  }

  override fun getFrameMetadata(): FrameMetadata? {
    return mTransParams.metaData
  }

  override fun getHistory(): OcrResult? {
    return ocrHistory
  }
  override fun getType(): Int {
    return 0
  }

  /**
   * A recognition with no text blocks is raised as NoContentException with a localized message,
   * not returned.
   */
  internal suspend fun detectorVisionImage(visionImage: InputImage): Text =
    suspendCoroutine { continuation ->
      val detector = TextRecognition.getClient()
      detector.process(visionImage).addOnSuccessListener { firebaseVisionText ->
        if (firebaseVisionText.textBlocks.isEmpty()) {
          Log.d("ocr_translate", "success with no content")
          continuation.resumeWithException(NoContentException(context.getString(R.string.no_content_identified)))
        } else {
          Log.d("ocr_translate", "success with text blocks, size:${firebaseVisionText.textBlocks.size}")
          continuation.resume(firebaseVisionText)
        }
      }.addOnFailureListener { exception ->
        Log.d("ocr_translate", "detect vision image fail", exception)
        continuation.resumeWithException(exception)
      }.addOnCompleteListener { detector.close() }
    }

  private lateinit var mTransParams : TransParams
  private var ocrHistory : OcrResult? = null

  companion object {
    const val TAG = "Recognizer"
  }
}
