/*
 * Sends a bitmap to the Cloud Vision text-detection service and turns the reply into line blocks
 * with rectangles clipped to the frame. setup must store the TransParams before doOcr or
 * getFrameMetadata runs, because both read the lateinit field. doOcr builds a client whose request
 * initializer adds the app's package name and signature headers, then sends one TEXT_DETECTION
 * request. It treats the first annotation's text as the list of target lines and walks the later
 * word annotations, joining words until each line's length is matched. The result of a call that
 * reaches the end is kept for getHistory.
 */
package com.cylerex.translate.ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import com.google.api.client.http.HttpTransport
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.vision.v1.Vision
import com.google.api.services.vision.v1.VisionRequest
import com.google.api.services.vision.v1.VisionRequestInitializer
import com.google.api.services.vision.v1.model.AnnotateImageRequest
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse
import com.google.api.services.vision.v1.model.Feature
import com.google.api.services.vision.v1.model.Image
import com.bramerel.translation.R
import com.cylerex.translate.base.common.FrameMetadata
import com.cylerex.translate.base.utils.logEvent
import com.cylerex.translate.base.utils.getSignature
import com.cylerex.translate.ocr.datasource.TransParams
import com.cylerex.translate.ocr.exception.NoContentException
import com.cylerex.translate.ocr.result.Block
import com.cylerex.translate.ocr.result.OcrResult
import java.io.IOException

class GoogleRecognizer(var context: Context) : Recognizer {

    companion object {
        const val TAG = "Recognizer"

        /**
         * Header names for the package name and signing signature, set on each request in
         * initializeVisionRequest.
         */
        const val ANDROID_PACKAGE_HEADER = "X-Android-Package"
        const val ANDROID_CERT_HEADER = "X-Android-Cert"

        const val TEST_PACKAGE_NAME = "com.cylerex.translate"
        const val TEST_SHA1 = "ebd663baf5c6e7e4139675407b8216914bca417a"
    }

    /**
     * Set only by setup; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mTransParams: TransParams
    /**
     * Written only at the end of doOcr, so the early empty returns inside the loop leave the
     * previous value in place.
     */
    private var mHistory: OcrResult? = null

    override fun setup(transParams: TransParams) {
        mTransParams = transParams
    }


    /**
     * execute() blocks on the network in the caller's coroutine context; no dispatcher switch
     * happens here.
     */
    override suspend fun doOcr(bitmap: Bitmap): OcrResult? {
        Log.d(TAG, "start google ocr")
        logEvent("PT_ocr_with_google_vision")
        val httpTransport: HttpTransport = NetHttpTransport()
        val jsonFactory: JsonFactory = GsonFactory.getDefaultInstance()
        // Runs for each request the client builds, after the base initializer applies the key, so
        // both headers go on the annotate call.
        val requestInitializer = object : VisionRequestInitializer("YOUR_API_KEY") {

            override fun initializeVisionRequest(visionRequest: VisionRequest<*>) {
                super.initializeVisionRequest(visionRequest)
                val packageName: String = context.packageName
                visionRequest.requestHeaders.set(ANDROID_PACKAGE_HEADER, packageName)
                // The signature is looked up again from the PackageManager on every request.
                val sig: String = getSignature(context.packageManager, packageName)
                visionRequest.requestHeaders.set(ANDROID_CERT_HEADER, sig)
            }
        }

        // Passing null means no extra HttpRequestInitializer is installed.
        val builder: Vision.Builder = Vision.Builder(httpTransport, jsonFactory, null)
        builder.setVisionRequestInitializer(requestInitializer)
        // The service's root URL is the setting vision.root.url (a system property), else the real one.
        builder.setRootUrl(System.getProperty("vision.root.url").takeUnless { it.isNullOrEmpty() } ?: Vision.DEFAULT_ROOT_URL)
        val vision: Vision = builder.build()
        val batchAnnotateImagesRequest = BatchAnnotateImagesRequest()
        val annotateImageRequest = AnnotateImageRequest()
        val requestImage = Image()
        // The image travels inline in the JSON body as a string, not as a URI.
        val imgBytes = PhotoAnalyzer.getBase64String(bitmap)
        requestImage.setContent(imgBytes)
        annotateImageRequest.setImage(requestImage)
        val feature = Feature()
        feature.setType("TEXT_DETECTION")
        annotateImageRequest.setFeatures(arrayListOf(feature))
        batchAnnotateImagesRequest.setRequests(arrayListOf(annotateImageRequest))
        val annotateRequest: Vision.Images.Annotate = vision.images().annotate(batchAnnotateImagesRequest)
        annotateRequest.setDisableGZipContent(true)
        val response: BatchAnnotateImagesResponse
        // Any IOException, including an HTTP error status, becomes NoContentException with the
        // network_unavailable text; other exceptions propagate unchanged.
        try {
            response = annotateRequest.execute()
        }catch (ex: IOException){
            throw NoContentException(context.getString(R.string.network_unavailable))
        }
        val blocks = arrayListOf<Block>()
        // A null responses list skips parsing and yields an empty OcrResult that is still stored
        // as history.
        response.responses?.let { responses ->
            for(res in responses){
                // A missing or empty annotation list returns an empty result at once, dropping
                // blocks already gathered from earlier responses.
                val annotations = res.textAnnotations ?: return OcrResult(emptyList())
                if(annotations.isEmpty()) return OcrResult(emptyList())
                val sb = StringBuilder()
                var lines: List<String>? = null
                var blockIndex = 0
                var ignoreIndex = 0
                // i counts only annotations with a non-empty description, so i == 0 is the first
                // non-empty one.
                for((i,annotation) in annotations.filter {annotation ->
                    annotation.description.isNotEmpty()
                }.withIndex()){
                    sb.clear()
                    // Skips word annotations already joined into a multi-word line by the inner
                    // loop below.
                    if(i < ignoreIndex){
                        continue
                    }
                    if(i == 0) {
                        // The first annotation carries the whole text; its non-empty lines are the target blocks
                        lines = annotation.description.lines().filter { str -> str.isNotEmpty() }
                    }else if (!lines.isNullOrEmpty()){
                        sb.append(annotation.description)
                        val rect = Rect()
                        // A single word as long as the whole line forms a block by itself: line
                        // "Hello" and word "Hello", both 5, take vertex 0 and vertex 2 as opposite
                        // corners.
                        if (sb.toString().length == lines[blockIndex].length){
                            rect.set(
                                annotation.boundingPoly?.vertices?.get(0)?.x ?: 0,
                                annotation.boundingPoly?.vertices?.get(0)?.y ?: 0,
                                annotation.boundingPoly?.vertices?.get(2)?.x ?: 0,
                                annotation.boundingPoly?.vertices?.get(2)?.y ?: 0,
                            )
                            // Clamp to the frame: with width 100, right 130 becomes 99, and a
                            // negative left becomes 0.
                            val metadata = mTransParams.metaData
                            if(rect.right >= metadata.width) rect.right = metadata.width - 1
                            if(rect.bottom >= metadata.height) rect.bottom = metadata.height - 1
                            if(rect.left <= 0) rect.left = 0
                            if(rect.top <= 0) rect.top = 0
                            // blockIndex advances even when the rect is dropped, so the next word
                            // is matched against the next line.
                            blockIndex++
                            if (rect.left + rect.width() <= metadata.width && rect.top + rect.height() <= metadata.height && rect.width() > 0 && rect.height() > 0) {
                                blocks.add(Block(sb.toString(), rect))
                            }
                        } else if (sb.toString().length < lines[blockIndex].length){
                            // Join following word annotations (keeping the line's whitespace) until the line is covered
                            var lastAnnotation = annotation
                            // The target line; its spacing is copied into sb so lengths compare
                            // exactly.
                            var text = lines[blockIndex]
                            sb.clear()
                            // Starts with the current annotation itself and runs through the final
                            // one; the extra pass at the end emits a line that the final word covers.
                            for(newAnno in res.textAnnotations.subList(i, res.textAnnotations.size) + annotation){
                                // Words are appended while sb is shorter than the line. For "Good
                                // day" with words "Good" and "day": "Good" plus the following
                                // space gives "Good " (5), "day" gives "Good day" (8), and the
                                // next pass goes to the else branch and emits it.
                                if(sb.toString().length < text.length){
                                    sb.append(newAnno.description)
                                    lastAnnotation = newAnno
                                    // Guard so substring never starts past the end of the line.
                                    if(text.length >= sb.length){
                                        // Copies only the whitespace right after the appended
                                        // word, stopping at the next visible character.
                                        for(c in text.substring(sb.length)){
                                            if(c.isWhitespace()){
                                                sb.append(c)
                                            }else{
                                                break
                                            }
                                        }
                                    }
                                }else{
                                    // Points one past the last joined word in the unfiltered list,
                                    // so the outer loop skips this line's words.
                                    ignoreIndex = res.textAnnotations.indexOf(lastAnnotation) + 1
                                    // The rect spans from the first word's vertex 0 to the last
                                    // joined word's vertex 2.
                                    rect.set(
                                        annotation.boundingPoly?.vertices?.get(0)?.x ?: 0,
                                        annotation.boundingPoly?.vertices?.get(0)?.y ?: 0,
                                        lastAnnotation.boundingPoly?.vertices?.get(2)?.x ?: 0,
                                        lastAnnotation.boundingPoly?.vertices?.get(2)?.y ?: 0,
                                    )
                                    val metadata = mTransParams.metaData
                                    if(rect.right >= metadata.width) rect.right = metadata.width - 1
                                    if(rect.bottom >= metadata.height) rect.bottom = metadata.height - 1
                                    if(rect.left <= 0) rect.left = 0
                                    if(rect.top <= 0) rect.top = 0
                                    blockIndex++
                                    if (rect.left + rect.width() <= metadata.width && rect.top + rect.height() <= metadata.height && rect.width() > 0 && rect.height() > 0) {
                                        blocks.add(Block(sb.toString(), rect))
                                    }
                                    // One line per inner loop; the outer loop resumes with the
                                    // next unconsumed word.
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
        // Blocks from every response are merged into one result.
        val ocrResult = OcrResult(blocks)
        mHistory = ocrResult
        return ocrResult
    }

    override fun getType(): Int {
        return 1
    }

    /**
     * Throws if setup has not been called.
     */
    override fun getFrameMetadata(): FrameMetadata? {
        return mTransParams.metaData
    }

    override fun getHistory(): OcrResult? {
        return mHistory
    }
}
