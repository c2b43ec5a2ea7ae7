/*
 * Runs a camera-and-gallery image translation screen. It owns a camera source, takes a captured
 * photo, a picked image or a shared image, and decodes it with Glide. The translated bitmap is
 * then shown as an overlay above the preview. An integer currentStatus tracks the flow from
 * STATE_CAMERA, through a translating state, to a success or failure result state.
 * enterCameraState, enterTranslateState and enterResultState reset the controls to match that
 * state. Source and target language tags live in two LiveData fields; readLanguage seeds them from
 * shared preferences, and the bottom-sheet picker or the swap button changes them.
 */
package com.cylerex.translate.camera

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RestrictTo
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bramerel.translation.R
import com.bramerel.translation.databinding.FragmentCameraBinding
import com.cylerex.TranslationController
import com.cylerex.translate.base.common.FrameMetadata
import com.cylerex.translate.base.utils.AntiShakeUtils
import com.cylerex.translate.base.utils.PT__camera_click_fail
import com.cylerex.translate.base.utils.CustomLocale
import com.cylerex.translate.base.utils.getFirebaseSourceSupportLanguages
import com.cylerex.translate.base.utils.getGoogleVisionLanguages
import com.cylerex.translate.base.utils.getLocaleListCompat
import com.cylerex.translate.base.utils.getTargetSupportLanguages
import com.cylerex.translate.base.utils.isNetworkConnected
import com.cylerex.translate.base.utils.logEvent
import com.cylerex.translate.base.utils.pickerClickedEvent
import com.cylerex.translate.base.utils.saveLanguage
import com.cylerex.translate.base.utils.translationFailEvent
import com.cylerex.translate.base.view.wheel.WheelView
import com.cylerex.translate.datasource.CameraCompatSource
import com.cylerex.translate.datasource.ICameraSource
import com.cylerex.translate.ocr.ImageTranslate
import com.cylerex.translate.ocr.OcrDispatcher
import com.cylerex.translate.ocr.datasource.CompleteResult
import com.cylerex.translate.ocr.result.CompleteTransfer
import com.cylerex.translate.ocr.result.ContrastActivity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Implements View.OnClickListener so every control routes its clicks to onClick. Implements
 * ICameraSource.Status so the camera source can report initialisation failures, captured pictures
 * and torch changes back to this fragment.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class CameraFragment : Fragment(R.layout.fragment_camera), View.OnClickListener,
    ICameraSource.Status {
    /**
     * Bound in onViewCreated; any view access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentCameraBinding
    /**
     * Holds one of the companion STATE_ constants. The back callback and iv_finish read it to
     * choose between finishing the activity and returning to the camera.
     */
    internal var currentStatus = STATE_CAMERA
    /**
     * The view model is scoped to this fragment and built by TranslateViewModelFactory, so it
     * survives configuration changes but not the fragment.
     */
    internal val translateViewModel: ImageTranslate by createViewModelLazy(
        ImageTranslate::class, ViewModelStoreProducer { this }, TranslateViewModelProducer(this)
    )

    /**
     * Starts as "en" until readLanguage replaces it; the observer in initView turns the tag into
     * the label text.
     */
    internal val sourceLiveData = MutableLiveData("en")
    /**
     * Starts as "en" until readLanguage replaces it; its observer also re-evaluates whether the
     * swap button is enabled.
     */
    internal val targetLiveData = MutableLiveData("en")
    /**
     * enterCameraState resets it to null. The contrast button set up in enterResultState reads it
     * when that button is clicked.
     */
    internal var mCompleteResult: CompleteResult? = null

    /**
     * Created in onViewCreated before initPreviewView uses it, so the order of those calls
     * matters.
     */
    private lateinit var mCameraSource: ICameraSource
    /**
     * Metadata of the last captured frame; setImageFromUri clears it for gallery images. While it
     * is null, translateImage returns null.
     */
    internal var mMetadata: FrameMetadata? = null
    /**
     * Torch state saved at capture time, because onImageSaved then switches the torch off;
     * enterCameraState turns it back on from this value.
     */
    private var mPreTorchState = false
    /**
     * When true, leaving a result finishes the activity instead of returning to the live camera.
     */
    private var screenShotMode = false

    /**
     * Order matters: the binding must exist before any view is touched, and the camera source
     * before initPreviewView. handleIntent runs after enterCameraState, so a shared image's
     * gallery-translating state is not undone by the camera reset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init()
        binding = FragmentCameraBinding.bind(view)
        mCameraSource = CameraCompatSource()
        initPreviewView(view)
        initView(view)
        enterCameraState()
        readLanguage(view)
        handleIntent()
        mCameraSource.setStatusCallback(this)
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. In a result
        // state Back returns to the camera; in any other state it finishes the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (currentStatus != STATE_RESULT_FROM_GALLERY_FAIL && currentStatus != STATE_RESULT_FROM_GALLERY_SUCCESS
                    && currentStatus != STATE_RESULT_FROM_CAMERA_SUCCESS && currentStatus != STATE_RESULT_FROM_CAMERA_FAIL
                ) {
                    activity?.finish()
                } else {
                    enterCameraState()
                }
            }
        })
    }

    /**
     * Shows a dialog that cannot be cancelled; its OK button finishes the activity.
     */
    override fun cameraInitializeFail(exception: Exception) {
        showErrorAlert(requireContext(), exception)
    }

    /**
     * The capture can complete after the fragment is detached or the activity destroyed. This
     * guard keeps onImageSaved from touching the binding or Glide in those cases.
     */
    override fun onPicturetaked(data: ByteArray, metadata: FrameMetadata) {
        if (!isDetached && activity?.isDestroyed == false) {
            onImageSaved(data, metadata)
        }
    }

    override fun onPicturetakeFail(exception: Exception) {
        showErrorAlert(requireActivity(), exception)
    }

    /**
     * Keeps the selector in sync with the state the camera source reports: 0 checks it, 1 unchecks
     * it, and any other value leaves it as it is.
     */
    override fun onStatusChange(state: Int) {
        when (state) {
            0 -> binding.torchSelector.isChecked = true
            1 -> binding.torchSelector.isChecked = false
        }

    }

    /**
     * Only an ACTION_SEND intent carrying an EXTRA_STREAM Uri starts a translation; any other
     * action leaves the screen in camera state.
     */
    private fun handleIntent() {
        val intent = requireActivity().intent
        when (intent?.action) {
            Intent.ACTION_SEND -> {
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.run {
                    setImageFromGallery(this)
                }
            }
            else -> {

            }
        }
    }

    /**
     * mPreTorchState is not updated here, so the next enterCameraState restores the torch state
     * saved at the last capture.
     */
    override fun onPause() {
        super.onPause()
        mCameraSource.torch(false)
    }

    /**
     * Returns the screen to the live camera. If the fragment has no context, nothing after the
     * screenshot check runs. Clearing both Glide targets cancels pending loads, so a late decode
     * cannot repaint the preview or the overlay.
     */
    internal fun enterCameraState() {
        if (screenShotMode) {
            activity?.finish()
            return
        }
        mCompleteResult = null
        context?.let { context ->
            Glide.with(context).clear(binding.ivPreview)
            Glide.with(context).clear(binding.overlay)
            binding.apply {
                currentStatus = STATE_CAMERA
                btnControl.visibility = View.VISIBLE
                btnControl.setState(btnControl.cameraState)
                btnControl.revertAnim()
                btnControl.isClickable = true
                overlay.isVisible = false
                // lifecycleScope belongs to the fragment, so this delayed hide is cancelled if the
                // fragment is destroyed before 500 ms pass.
                if (ivPreview.visibility != View.GONE) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(500)
                        binding.ivPreview.visibility = View.INVISIBLE
                    }
                }

                // enterResultState may have turned this view into a contrast button. Resetting the
                // listener and drawable gives it back its torch role.
                torchSelector.setOnClickListener(this@CameraFragment)
                torchSelector.visibility = View.VISIBLE
                ivSelectImage.visibility = View.VISIBLE
                torchSelector.setButtonDrawable(R.drawable.selector_torch)
                hideProgressBar()
                tvSourceLanguage.isClickable = true
                tvTargetLanguage.isClickable = true
                tvSourceLanguage.setTextColor(ContextCompat.getColor(requireContext(), R.color.camera_tool_bg))
                tvTargetLanguage.setTextColor(ContextCompat.getColor(requireContext(), R.color.camera_tool_bg))
                // The swap button is re-enabled only if exchangeState left it enabled for the
                // current target.
                if (ivExchange.isEnabled) {
                    ivExchange.alpha = 1f
                    ivExchange.isClickable = true
                }

            }
            // Restores the torch state that was saved when the last picture was taken.
            mCameraSource.torch(mPreTorchState)
        }

    }

    /**
     * Ignores the intent's contents and only resets the screen to camera state.
     */
    fun onNewIntent(intent: Intent) {
        enterCameraState()
    }


    /**
     * Locks the language controls and hides the torch and gallery buttons while an image is
     * translated. The background alpha becomes 102, which is 0.4 × 255.
     */
    internal fun enterTranslateState() {
        binding.apply {
            tvSourceLanguage.isClickable = false
            tvTargetLanguage.isClickable = false
            btnControl.startAnim()
            btnControl.isClickable = false
            languageSelector.background?.alpha = (0.4 * 255).toInt()
            languageSelector.isClickable = false
            tvSourceLanguage.setTextColor(ContextCompat.getColor(requireContext(), R.color.camera_tool_bg2))
            tvTargetLanguage.setTextColor(ContextCompat.getColor(requireContext(), R.color.camera_tool_bg2))
            ivExchange.alpha = 0.5f
            ivExchange.isClickable = false
            overlay.visibility = View.INVISIBLE

            torchSelector.visibility = View.INVISIBLE
            ivSelectImage.visibility = View.INVISIBLE
        }
    }

    /**
     * Unlocks the controls and switches the main button to its result look. On success the torch
     * selector becomes a contrast button that opens ContrastActivity. On failure it stays hidden
     * from the translating state.
     */
    internal fun enterResultState(isSuccess: Boolean) {
        hideProgressBar()
        binding.apply {
            tvSourceLanguage.isClickable = true
            tvTargetLanguage.isClickable = true
            btnControl.revertAnim()
            btnControl.setState(btnControl.resultState)
            btnControl.isClickable = true
            btnControl.visibility = View.VISIBLE
            // 255 restores the background to full opacity.
            languageSelector.background?.alpha = 255
            languageSelector.isClickable = true
            tvSourceLanguage.setTextColor(ContextCompat.getColor(requireContext(), R.color.camera_tool_bg))
            tvTargetLanguage.setTextColor(ContextCompat.getColor(requireContext(), R.color.camera_tool_bg))
            if (ivExchange.isEnabled) {
                ivExchange.alpha = 1f
                ivExchange.isClickable = true
            }
            if (isSuccess) {
                torchSelector.visibility = View.VISIBLE
                torchSelector.setButtonDrawable(R.drawable.ic_contrast)
                torchSelector.setOnClickListener {
                    val bundle = Bundle()
                    // The current mCompleteResult, which may be null, is read at click time,
                    // wrapped in CompleteTransfer and passed as an IBinder under
                    // "complete_result".
                    bundle.putBinder("complete_result", CompleteTransfer(mCompleteResult))
                    context?.run {
                        val intent = Intent(this, ContrastActivity::class.java)
                        intent.putExtras(bundle)
                        this@CameraFragment.startActivity(intent)
                        logEvent("PT_camera_contrast")
                    }
                }
            }
            ivSelectImage.visibility = View.INVISIBLE
        }
    }

    /**
     * Wires every control to onClick and binds the language observers to viewLifecycleOwner, so
     * they stop when the view is destroyed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView(view: View) {
        binding.apply {
            btnControl.setOnClickListener(this@CameraFragment)
            ivSelectImage.setOnClickListener(this@CameraFragment)
            ivExchange.setOnClickListener(this@CameraFragment)
            languageSelector.setOnClickListener(this@CameraFragment)
            ivFinish.setOnClickListener(this@CameraFragment)
            tvSourceLanguage.setOnClickListener(this@CameraFragment)
            tvTargetLanguage.setOnClickListener(this@CameraFragment)
        }
        sourceLiveData.observe(viewLifecycleOwner, Observer {
            // displayLanguage uses the device's default locale; for example, "ja" shows as
            // "Japanese" on an English device.
            binding.apply { tvSourceLanguage.text = Locale.forLanguageTag(it).displayLanguage }
        })
        targetLiveData.observe(viewLifecycleOwner, Observer {
            binding.apply { tvTargetLanguage.text = Locale.forLanguageTag(it).displayLanguage }
            // Only target changes re-run exchangeState, because the swap rule depends only on the
            // target tag.
            exchangeState()
        })
        // Pressing the result image hides the translated overlay so the original is visible
        binding.ivPreview.setOnTouchListener { v, event ->
            if (currentStatus == STATE_RESULT_FROM_GALLERY_SUCCESS || currentStatus == STATE_RESULT_FROM_CAMERA_SUCCESS) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (binding.overlay.visibility != View.GONE) {
                            binding.overlay.visibility = View.GONE
                        }

                    }
                    MotionEvent.ACTION_UP -> {
                        if (!binding.overlay.isVisible) {
                            binding.overlay.isVisible = true
                        }
                    }
                    else -> {

                    }
                }
            }

            // Returning true consumes every touch in every state, including states where the
            // overlay is not toggled.
            true
        }
    }

    /**
     * Resolves each tag in this order: the saved preference, then the TranslationController
     * default, then the device language. For example, with nothing saved and a null default,
     * getString returns null and a French device gives "fr". Setting the values fires the
     * observers.
     */
    private fun readLanguage(view: View) {
        context?.run {
            // The source key is written literally while the target key uses
            // PREFER_KEY_TARGET_LANG. exchangeLanguage and onActivityResult write the same two
            // strings, so all of them must stay identical.
            val preferences = getSharedPreferences("prefer_camera", Context.MODE_PRIVATE)
            val sourceLanguage = preferences?.getString(
                "key_source_lang",
                TranslationController.getSourceLanguage()
            )
                ?: Locale.getDefault().language
            val targetLanguage = preferences?.getString(
                PREFER_KEY_TARGET_LANG,
                TranslationController.getTargetLanguage()
            )
                ?: Locale.getDefault().language
            sourceLiveData.value = sourceLanguage
            targetLiveData.value = targetLanguage
        }
    }

    @SuppressLint("InflateParams")
    private fun languagePicker(context: Context, anchorView: View) {
        val bottomSheetDialog = BottomSheetDialog(requireActivity())
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.layout_language_picker, null)
        bottomSheetDialog.setContentView(contentView)
        // Makes the material sheet container transparent so the inflated layout's own background
        // shows.
        bottomSheetDialog.window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        val sourcePicker = contentView.findViewById<WheelView>(R.id.np_source_picker)
        val targetPicker = contentView.findViewById<WheelView>(R.id.np_target_picker)
        val submit = contentView.findViewById<View>(R.id.submit_language)
        val supportSourceLanguages = if (OcrDispatcher.googleOcrEnable) {
            getLocaleListCompat(
                getFirebaseSourceSupportLanguages(),
                getGoogleVisionLanguages()
            )
        } else {
            getLocaleListCompat(getFirebaseSourceSupportLanguages())
        }
        val sourceValues = Array(supportSourceLanguages.size()) {
            CustomLocale(supportSourceLanguages[it].language, supportSourceLanguages[it].displayLanguage)
        }
        val sourceLanguageTag = sourceLiveData.value
        // A linear scan where the last match wins. A null or unmatched tag leaves the wheel on
        // index 0. For example, if "ja" sits at position 12, the wheel opens at 12.
        val defaultSourceIndex: Int = if (null == sourceLanguageTag) {
            0
        } else {
            var defaultSourceIndex = 0
            sourceValues.indices.forEach { index ->
                if (sourceValues[index].languageTag == sourceLanguageTag) {
                    defaultSourceIndex = index
                }
            }

            defaultSourceIndex
        }
        sourcePicker.data = sourceValues.toList()
        sourcePicker.selectedItemPosition = defaultSourceIndex
        val supportTargetLanguages = getLocaleListCompat(getTargetSupportLanguages())
        val supportTargetLanguageSize = supportTargetLanguages.size()
        val targetValues = Array(supportTargetLanguageSize) {
            CustomLocale(supportTargetLanguages[it].language, supportTargetLanguages[it].displayLanguage)
        }
        val targetLanguageTag = targetLiveData.value
        // Compares each locale's language with the stored tag, stops at the first match and skips
        // null entries; with no match the index stays 0.
        val defaultTargetIndex: Int = if (null == targetLanguageTag) {
            0
        } else {
            var defaultTargetIndex = 0
            for (index in 0..supportTargetLanguageSize) {
                val locale = supportTargetLanguages[index] ?: continue
                if (locale.language == targetLanguageTag) {
                    defaultTargetIndex = index
                    break
                }
            }
            defaultTargetIndex
        }
        targetPicker.data = targetValues.toList()
        targetPicker.selectedItemPosition = defaultTargetIndex
        // Ref holders let the wheel listeners and the submit listener share mutable selections.
        // Seeding them from the preselected positions means submitting without scrolling keeps the
        // current languages.
        val sourceLocale = Ref.ObjectRef<CustomLocale>()
        sourceLocale.element = sourceValues[sourcePicker.selectedItemPosition]
        val sourceSelectedListener = object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(wheelView: WheelView, data: Any?, position: Int) {
                // The cast holds because each wheel's data list was filled only with CustomLocale
                // values above.
                sourceLocale.element = data as CustomLocale
            }
        }
        val targetLocale = Ref.ObjectRef<CustomLocale>()
        targetLocale.element = targetValues[targetPicker.selectedItemPosition]
        val targetSelectedListener = object : WheelView.OnItemSelectedListener {
            override fun onItemSelected(wheelView: WheelView, data: Any?, position: Int) {
                targetLocale.element = data as CustomLocale
            }
        }
        sourcePicker.onItemSelectedListener = sourceSelectedListener
        targetPicker.onItemSelectedListener = targetSelectedListener
        submit.setOnClickListener(
            LanguagePickerClickListener(this, context, sourceLocale, targetLocale, bottomSheetDialog, anchorView)
        )
        // The selector row is hidden while the sheet is open. On dismiss it is restored only if
        // the fragment still has an activity, and full-screen mode is re-applied.
        bottomSheetDialog.setOnShowListener {
            binding.languageSelector.visibility = View.INVISIBLE
        }
        bottomSheetDialog.setOnDismissListener {
            activity ?: return@setOnDismissListener
            binding.languageSelector.visibility = View.VISIBLE
            ImmersionBar.with(this@CameraFragment).fullScreen(true).init()
        }
        targetPicker.isVibratorEnable = true
        sourcePicker.isVibratorEnable = true
        bottomSheetDialog.show()
    }

    /**
     * Swaps the two tags, saving them before updating the LiveData; if either tag is null, nothing
     * changes. For example, source "en" and target "ja" become source "ja" and target "en". The
     * target observer then re-runs exchangeState.
     */
    private fun exchangeLanguage(context: Context) {
        val target = targetLiveData.value ?: return
        val source = sourceLiveData.value ?: return
        context.saveLanguage("key_source_lang", target)
        context.saveLanguage(PREFER_KEY_TARGET_LANG, source)
        sourceLiveData.value = target
        targetLiveData.value = source
    }


    /**
     * The camera preview is placed inside previewContainer.
     */
    private fun initPreviewView(view: View) {
        mCameraSource.initialize(requireContext(), binding.previewContainer, this)
    }

    /**
     * The outcome returns through the Status callbacks registered in onViewCreated, not as a
     * return value; the context parameter is not used.
     */
    private fun takePicture(context: Context) {
        mCameraSource.takePicture()

    }

    /**
     * img is either the captured JPEG ByteArray or a gallery Uri. Glide decodes either one and
     * also shows it in ivPreview, because DoOcrTranslateListener returns false.
     */
    private fun doOcrTranslate(img: Any) {
        Glide.with(requireContext()).asBitmap().load(img).listener(DoOcrTranslateListener(this)).into(binding.ivPreview)
    }

    private fun onImageSaved(data: ByteArray, metadata: FrameMetadata) {
        // The metadata is stored before decoding starts so translateImage can use it. The torch is
        // turned off during translation after its state is saved.
        mMetadata = metadata
        doOcrTranslate(data)
        mPreTorchState = binding.torchSelector.isChecked
        mCameraSource.torch(false)
    }

    /**
     * The exception is not shown to the user; the dialog only offers OK, which finishes the
     * activity.
     */
    private fun showErrorAlert(context: Context, exc: Exception) {
        AlertDialog.Builder(context)
            .setTitle(android.R.string.dialog_alert_title)
            .setMessage(R.string.camera_unavailable)
            .setPositiveButton(android.R.string.ok) { _, _ -> activity?.finish() }
            .setCancelable(false)
            .create()
            .show()
    }


    /**
     * Returns null without translating when mMetadata is null; otherwise it returns the view
     * model's LiveData for this bitmap and language pair.
     */
    fun translateImage(
        bitmap: Bitmap,
        sourceLanguage: String,
        targetLanguage: String
    ): LiveData<Result<CompleteResult>>? {
        Log.d("camlog", "source:$sourceLanguage $targetLanguage")
        return mMetadata?.let { translateViewModel.translate(bitmap, it, sourceLanguage, targetLanguage) }
    }

    /**
     * Moves a translating state to the matching failure state and leaves every other state
     * unchanged, then shows the error toast, which reads the updated state.
     */
    fun recognitionFailure(throwable: Throwable? = null) {
        currentStatus = when (currentStatus) {
            STATE_TRANSLATING_CAMERA ->
                STATE_RESULT_FROM_CAMERA_FAIL
            STATE_TRANSLATING_GALLERY ->
                STATE_RESULT_FROM_GALLERY_FAIL
            else -> currentStatus
        }
        showTranslateError(throwable)
    }

    /**
     * Moves a translating state to the matching success state and logs it. A failed result state
     * that later succeeds is raised to success. The translated bitmap is then loaded into the
     * overlay.
     */
    fun recognitionSuccess(newBitmap: Bitmap?) {
        when (currentStatus) {
            STATE_TRANSLATING_GALLERY -> {
                currentStatus = STATE_RESULT_FROM_GALLERY_SUCCESS
                logEvent("PT__gallery_click_success")
                val source = sourceLiveData.value ?: return
                val target = targetLiveData.value ?: return
                logEvent(
                    "Trans_translate_success",
                    hashMapOf(
                        "language" to "$source-$target",
                        "moduleType" to "modulePic"
                    )
                )
            }
            STATE_TRANSLATING_CAMERA -> {
                currentStatus = STATE_RESULT_FROM_CAMERA_SUCCESS
                logEvent("PT__camera_click_success")
                val source = sourceLiveData.value ?: return
                val target = targetLiveData.value ?: return
                logEvent(
                    "Trans_translate_success",
                    hashMapOf(
                        "language" to "$source-$target",
                        "moduleType" to "modulePic"
                    )
                )
            }
            // A success that arrives while in a failure result state raises it to the matching
            // success state, and no success event is logged.
            STATE_RESULT_FROM_GALLERY_FAIL ->
                currentStatus = STATE_RESULT_FROM_GALLERY_SUCCESS
            STATE_RESULT_FROM_CAMERA_FAIL ->
                currentStatus = STATE_RESULT_FROM_CAMERA_SUCCESS
        }
        context?.run {
            // The overlay becomes visible only once Glide has the drawable. Both callbacks return
            // false, so Glide still performs its default handling on the target.
            Glide.with(this).load(newBitmap).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.overlay.visibility = View.VISIBLE
                    return false
                }
            }).into(binding.overlay)
        }

    }

    /**
     * Public so callers can show the spinner; enterCameraState and enterResultState hide it again.
     */
    fun showProgressBar() {
        binding.progress.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        binding.progress.visibility = View.GONE
    }

    /**
     * Shows the message for 2000 ms; the text is empty when there is no throwable or message. The
     * analytics event carries the state already set by recognitionFailure, and "unknown error"
     * stands in for a missing message.
     */
    private fun showTranslateError(throwable: Throwable? = null) {
        binding.failToast.visibility = View.VISIBLE
        binding.failToastText.text = throwable?.message ?: ""
        binding.failToast.postDelayed({ binding.failToast.visibility = View.GONE }, 2000)
        translationFailEvent(PT__camera_click_fail, currentStatus, throwable)
        val source = sourceLiveData.value ?: return
        val target = targetLiveData.value ?: return
        logEvent(
            "Trans_translate_failure",
            hashMapOf(
                "language" to "$source-$target",
                "moduleType" to "modulePic",
                "errorMessage" to (throwable?.message ?: "unknown error")
            )
        )
    }

    /**
     * Sets the gallery translating state before loading, so the success and failure handlers map
     * to the gallery outcomes. The last photograph's metadata is dropped, so DoOcrTranslateListener
     * builds it from the loaded picture.
     */
    private fun setImageFromUri(uri: Uri) {
        currentStatus = STATE_TRANSLATING_GALLERY
        mMetadata = null
        enterTranslateState()
        doOcrTranslate(uri)
    }

    /**
     * Differs from setImageFromGallery only in the event it logs.
     */
    fun setImageFromShot(uri: Uri) {
        setImageFromUri(uri)
        logEvent("PT_screen_shot_iden_click")
    }

    fun setImageFromGallery(uri: Uri) {
        setImageFromUri(uri)
        logEvent("PT_gallery_iden_click")
    }

    /**
     * Affects only how enterCameraState behaves the next time it runs.
     */
    fun setScreenShotMode(mode: Boolean) {
        screenShotMode = mode
    }

    /**
     * AntiShakeUtils filters repeated clicks before anything else. Capture and gallery pick both
     * require a network connection and show a Snackbar without one.
     */
    override fun onClick(v: View) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return
        }
        when (v.id) {
            R.id.btn_control -> {
                if (!v.context.isNetworkConnected()) {
                    Snackbar.make(v, R.string.network_unavailable, Snackbar.LENGTH_SHORT).show()
                    return
                }
                // A click in STATE_CAMERA starts a capture, and a click in any result state
                // returns to the camera. Clicks in the translating states fall through and do
                // nothing.
                when (currentStatus) {
                    STATE_CAMERA -> {
                        currentStatus = STATE_TRANSLATING_CAMERA
                        enterTranslateState()
                        takePicture(v.context)
                        logEvent("PT_camera_click")
                    }
                    STATE_RESULT_FROM_CAMERA_FAIL, STATE_RESULT_FROM_CAMERA_SUCCESS, STATE_RESULT_FROM_GALLERY_SUCCESS,
                    STATE_RESULT_FROM_GALLERY_FAIL -> {
                        enterCameraState()
                        logEvent("PT_exit")
                        logEvent("PT_camera_refresh")
                    }
                    else -> {

                    }
                }
            }
            R.id.iv_select_image -> {
                if (!v.context.isNetworkConnected()) {
                    Snackbar.make(v, R.string.network_unavailable, Snackbar.LENGTH_SHORT).show()
                    return
                }
                // Starts the image picker; the chosen image returns through onActivityResult with
                // REQUEST_CODE_SELECT_IMAGE. If no app can handle the pick, a 2000 ms toast
                // appears instead.
                try {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE)
                    logEvent("PT_gallery_click")
                } catch (e: ActivityNotFoundException) {
                    binding.failToast.visibility = View.VISIBLE
                    binding.failToastText.text = context?.getString(R.string.gallery_not_found)
                    binding.failToast.postDelayed(
                        { binding.failToast.visibility = View.GONE }, 2000
                    )
                }
            }
            R.id.torch_selector -> {
                // A view that is not Checkable, or an unchecked one, turns the torch off.
                mCameraSource.torch((v as? Checkable)?.isChecked == true)
                logEvent("PT_flash_click")
            }
            R.id.tv_source_language,
            R.id.tv_target_language,
            R.id.language_selector,
            -> {
                languagePicker(v.context, v)
                pickerClickedEvent(currentStatus)
            }
            R.id.iv_exchange -> {
                exchangeLanguage(v.context)
                logEvent("PT_lan_click_switch")
            }
            // Same rule as the back callback: leave a result state, otherwise finish.
            R.id.iv_finish -> {
                if (currentStatus != STATE_RESULT_FROM_GALLERY_FAIL && currentStatus != STATE_RESULT_FROM_GALLERY_SUCCESS
                    && currentStatus != STATE_RESULT_FROM_CAMERA_SUCCESS && currentStatus != STATE_RESULT_FROM_CAMERA_FAIL
                ) {
                    activity?.finish()
                } else {
                    enterCameraState()
                }

            }
            else -> {

            }
        }
    }

    /**
     * Swapping makes the current target the new source, so swapping is allowed only when the
     * target is a supported source language. For example, a target missing from the Firebase
     * source list gives a disabled button at alpha 0.5. If either tag is null, the button is left
     * unchanged.
     */
    private fun exchangeState() {
        val target = targetLiveData.value ?: return
        val source = sourceLiveData.value ?: return

        binding.ivExchange.isEnabled = getFirebaseSourceSupportLanguages().contains(target)
        binding.ivExchange.alpha = if (binding.ivExchange.isEnabled) 1f else 0.5f
    }

    /**
     * A cancelled request has no data and does nothing. The language request codes only save the
     * preference and do not update the LiveData, so the labels change only when readLanguage runs
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_SELECT_IMAGE -> {
                data?.data?.let {
                    setImageFromGallery(it)
                }
            }
            REQUEST_CODE_SELECT_SOURCE_LANGUAGE -> {
                data?.getStringExtra("languageTag")?.let {
                    context?.saveLanguage("key_source_lang", it)
                }
            }
            REQUEST_CODE_SELECT_TARGET_LANGUAGE -> {
                data?.getStringExtra("languageTag")?.let {
                    context?.saveLanguage(PREFER_KEY_TARGET_LANG, it)
                }
            }
        }

    }

    /**
     * STATE_CAMERA is 100, the result states are in the 400s and the translating states in the
     * 500s. The request codes keep the onActivityResult branches apart.
     */
    companion object {
        const val STATE_CAMERA = 100
        const val STATE_SELECT_IMAGE = 300
        const val STATE_RESULT_FROM_CAMERA_SUCCESS = 400
        const val STATE_RESULT_FROM_GALLERY_SUCCESS = 401

        const val STATE_RESULT_FROM_CAMERA_FAIL = 402
        const val STATE_RESULT_FROM_GALLERY_FAIL = 403
        const val STATE_TRANSLATING_CAMERA = 500
        const val STATE_TRANSLATING_GALLERY = 501

        const val REQUEST_CODE_SELECT_IMAGE = 1000
        const val REQUEST_CODE_SELECT_SOURCE_LANGUAGE = 1100
        const val REQUEST_CODE_SELECT_TARGET_LANGUAGE = 1200
        const val PREFER_KEY_TARGET_LANG = "key_target_lang"
    }


}
