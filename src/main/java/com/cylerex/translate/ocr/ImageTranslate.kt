/*
 * Turns a photo into a translated overlay and exposes each attempt as LiveData of Result.
 * translate runs OCR with a recognizer picked from the source language, sends the recognized block
 * texts to HiTranslator, and meanwhile has the render analyze the bitmap; the zip step then draws
 * the overlay from both. changeLanguage skips OCR and reuses the history of the recognizer that
 * the last translate call stored in mRecognizer, so it depends on translate having run first.
 * Errors at any stage end the flow with one Result.failure.
 */
package com.cylerex.translate.ocr

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.bramerel.translation.R
import com.cylerex.translate.base.common.FrameMetadata
import com.cylerex.translate.factory.TranslatorFactory
import com.cylerex.translate.network.HiTranslator
import com.cylerex.translate.ocr.datasource.CompleteResult
import com.cylerex.translate.ocr.datasource.TransParams
import com.cylerex.translate.ocr.exception.NoContentException
import com.cylerex.translate.ocr.result.OcrResult
import com.cylerex.translate.render.Render
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlin.Result

class ImageTranslate(private val context: Context) : ViewModel() {

    /**
     * Built once per ViewModel with its own PhotoAnalyzer and shared by every translate and
     * changeLanguage call.
     */
    private val mRender: Render
    /**
     * Replaced at the start of every translate call; changeLanguage works with whichever
     * recognizer the latest translate assigned.
     */
    private lateinit var mRecognizer: Recognizer

    init {
        mRender = TranslatorFactory.getRender(context, PhotoAnalyzer(context))
    }

    /**
     * Nothing runs until the returned LiveData gets an active observer, because asLiveData
     * collects the flow only then; the work runs on Dispatchers.IO.
     */
    fun translate(bitmap: Bitmap, metadata: FrameMetadata, sourceLanguage: String, targetLanguage: String): LiveData<Result<CompleteResult>> {
        // One mutable object per call: OCR, translation and render each fill their own field, and
        // the zip step returns this same instance.
        val completeResult = CompleteResult()
        return flow{
            val result = mRecognizer.doOcr(bitmap)
            completeResult.ocrResult = result
            emit(completeResult)
        }.flatMapConcat {
            // translation and render analysis run side by side, then the overlay is drawn
            flow {
                // Null here means OCR produced nothing, which ends the call with a failure before
                // any network request.
                val ocrResult: OcrResult = completeResult.ocrResult
                    ?: throw NoContentException(
                        context.getString(R.string.no_trans_for_ocr)
                    )
                Log.d("cjslog","start translate:${System.currentTimeMillis()}")

                val texts = ArrayList<String>()
                // Texts keep the block order of the OCR result, one string per block.
                for (block in ocrResult.blocks) {
                    texts.add(block.text)
                }
                // A result with zero blocks is rejected here, so the translator is never called
                // with an empty list.
                if (texts.isEmpty()) {
                    throw NoContentException(context.getString(R.string.no_trans_for_ocr))
                }
                val transResponse =
                    HiTranslator.getInstance(context).postTranslate(sourceLanguage, targetLanguage, texts)
                // Two outcomes are told apart: a missing text list reports a translation failure,
                // while an empty one reports that there was nothing to translate.
                if (transResponse.result?.texts == null) {
                    throw NoContentException(context.getString(R.string.translate_fail))
                }
                if (transResponse.result?.texts?.isEmpty() == true) {
                    throw NoContentException(context.getString(R.string.no_trans_for_ocr))
                }
                completeResult.transResponse = transResponse
                emit(completeResult)
            }.zip(flow {
                Log.d("cjslog","start render:${System.currentTimeMillis()}")
                // Uses only the bitmap and recognizer, not the translation, which is why it can
                // run beside the translation flow.
                val renderSource = mRender.analyzeOcrResult(bitmap, mRecognizer)
                emit(renderSource)
            }) { completeResult, renderSource ->
                val transResponse = completeResult.transResponse
                // transResponse is a nullable var, so it is checked again here; the !! on the next
                // call relies on this check.
                if (transResponse?.result?.texts == null) {
                    throw NoContentException(context.getString(R.string.translate_fail))
                }
                val overlay = mRender.renderOverlay(renderSource, transResponse.result?.texts!!, mRecognizer)
                // A null overlay from the render becomes a failure instead of a success with no
                // image.
                if (overlay == null) {
                    throw NoContentException(context.getString(R.string.generate_bitmap_fail))
                }
                completeResult.renderResult = overlay
                Result.success(completeResult)
            }
        }.onStart {
            // Runs before the OCR flow is collected, so mRecognizer is always assigned and set up
            // before doOcr reads it. A new recognizer is picked per call from the source language.
            mRecognizer = OcrDispatcher.dispatchOcrTranslator(context,sourceLanguage)
            mRecognizer.setup(TransParams(metadata, sourceLanguage))
        }.catch {
            Log.d("cjslog","translate error", it)
            emit(Result.failure(it))
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    /**
     * Needs an earlier translate call: it reuses mRecognizer and its stored OCR result instead of
     * running OCR again. Without one, the lateinit read throws, and the catch below turns that
     * into a failure.
     */
    fun changeLanguage(bitmap: Bitmap, sourceLanguage: String, targetLanguage: String): LiveData<Result<CompleteResult>> {
        val completeResult = CompleteResult()
        return flow {
            // Reads the recognizer's stored OCR result; null means it has no history, and the call
            // fails.
            val result = mRecognizer.getHistory()
            if (result != null) {
                completeResult.ocrResult = result
                emit(completeResult)
            } else {
                throw NoContentException(context.getString(R.string.no_trans_for_ocr))
            }
        }.flatMapConcat {
            flow{
                val ocrResult: OcrResult? = completeResult.ocrResult
                val texts = ArrayList<String>()
                // Unlike translate, zero blocks are not rejected here: an empty list still goes to
                // the translator, and the checks on its response decide the outcome.
                if (ocrResult?.blocks != null) {
                    for (block in ocrResult.blocks) {
                        texts.add(block.text)
                    }
                }
                val transResponse =
                    HiTranslator.getInstance(context).postTranslate(sourceLanguage, targetLanguage, texts)
                if (transResponse.result?.texts == null) {
                    throw NoContentException(context.getString(R.string.translate_fail))
                }
                if (transResponse.result?.texts?.isEmpty() == true) {
                    throw NoContentException(context.getString(R.string.no_trans_for_ocr))
                }
                completeResult.transResponse = transResponse
                emit(completeResult)
            }.zip(flow{
                // Analyzes the newly passed bitmap with the reused recognizer, so it should be the
                // same image that the earlier translate call recognized.
                val renderSource = mRender.analyzeOcrResult(bitmap, mRecognizer)
                emit(renderSource)
            })
            { completeResult, renderSource ->
                val transResponse = completeResult.transResponse
                if (transResponse?.result?.texts == null) {
                    throw NoContentException(context.getString(R.string.translate_fail))
                }
                val overlay = mRender.renderOverlay(renderSource, transResponse.result?.texts!!, mRecognizer)
                if (overlay == null) {
                    throw NoContentException(context.getString(R.string.generate_bitmap_fail))
                }
                completeResult.renderResult = overlay
                Result.success(completeResult)
            }
        }.catch {
            // Same failure mapping as translate, but without logging.
            emit(Result.failure(it))
        }.flowOn(Dispatchers.IO).asLiveData()
    }

    companion object {
        const val TAG = "ocr_translate"
    }
}
