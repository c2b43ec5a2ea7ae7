/*
 * Shows OCR text in an editable source field beside its translation, and lets the user translate
 * the edited text again. Both panes are first filled from the activity-scoped ContrastViewModel's
 * completeModel, with OCR blocks and translated texts joined by newlines. readLanguage loads the
 * language codes into two LiveData fields, which startTranslate reads later. While the source
 * field has focus, contrastEdit splits the field by line and calls startTranslate; once focus is
 * lost, it gets an EditClickListener instead. startTranslate observes TranslateViewModel's result
 * and writes the joined texts into the target pane, or shows a failure toast.
 */
package com.cylerex.translate.ocr.result

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bramerel.translation.R
import com.bramerel.translation.databinding.ContrastEditLayoutBinding
import com.cylerex.TranslationController
import com.cylerex.translate.base.utils.clipboard
import com.cylerex.translate.base.utils.isNetworkConnected
import com.cylerex.translate.base.utils.logEvent
import java.util.Locale

class ContrastEditFragment : Fragment(R.layout.contrast_edit_layout), View.OnClickListener {
    private lateinit var binding: ContrastEditLayoutBinding
    /**
     * Scoped to the activity, so every fragment of the same activity gets this same instance and
     * its completeModel.
     */
    private val model: ContrastViewModel by activityViewModels()
    /**
     * Both codes start as "en" and are replaced by readLanguage during onViewCreated, before any
     * translation can start.
     */
    private val sourceLiveData: MutableLiveData<String> = MutableLiveData("en")
    private val targetLiveData: MutableLiveData<String> = MutableLiveData("en")

    /**
     * Scoped to this fragment and built by NewInstanceFactory, which needs a public no-argument
     * constructor.
     */
    private val translateViewModel: TranslateViewModel by viewModels {
        ViewModelProvider.NewInstanceFactory()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ContrastEditLayoutBinding.bind(view)
        model.completeModel.observe(viewLifecycleOwner) {
            val ocrSb = StringBuilder()
            val originSize = it.ocrResult?.blocks?.size ?: 0
            it.ocrResult?.blocks?.forEachIndexed { index, block ->
                ocrSb.append(block.text)
                // The separator goes only between blocks, so blocks "a", "b", "c" give "a\nb\nc"
                // with no trailing newline.
                if (index < originSize - 1) {
                    ocrSb.append("\n")
                }
            }
            binding.sourceEdit.setText(ocrSb)

            val resSb = StringBuilder()
            val transSize = it.transResponse?.result?.texts?.size ?: 0
            it.transResponse?.result?.texts?.forEachIndexed { index, s ->
                resSb.append(s)
                if (index < transSize - 1) {
                    resSb.append("\n")
                }
            }
            binding.targetText.setText(resSb)
        }

        readLanguage()

        binding.sourceCopy.setOnClickListener(this)
        binding.targetCopy.setOnClickListener(this)

        // The button state changes only while the field is focused, so text set by the observer on
        // an unfocused field leaves it as it was.
        binding.sourceEdit.doAfterTextChanged {
            if (binding.sourceEdit.hasFocus()) {
                binding.contrastEdit.isEnabled = !it.isNullOrEmpty()
            }
        }

        binding.sourceEdit.setOnClickListener {
            binding.contrastEdit.setImageResource(R.drawable.source_edit_selector)
        }

        // Focus decides which click handler contrastEdit has, so its handler changes each time
        // focus moves in or out of the field.
        binding.sourceEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.contrastEdit.setImageResource(R.drawable.source_edit_selector)
                binding.contrastEdit.setOnClickListener {
                    if (TextUtils.isEmpty(binding.sourceEdit.text)) {
                        return@setOnClickListener
                    }
                    if (binding.sourceEdit.text == null) {
                        return@setOnClickListener
                    }
                    // Splitting reverses the newline join: "a\nb" gives ["a", "b"], and a trailing
                    // newline adds a final empty string.
                    val texts = binding.sourceEdit.text!!.split("\n")
                    startTranslate(texts)

                    logEvent("PT_edit_translate")

                }
            } else {
                // Inside this lambda, this refers to the fragment itself.
                binding.contrastEdit.setOnClickListener(EditClickListener(ViewCreatedHolder(this)))

            }
        }

        binding.toolbar.setNavigationOnClickListener {
            // The keyboard is hidden before navigating, while sourceEdit still has a window token.
            hideSoftKeyboard()
            findNavController().navigateUp()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; focusing the source field fires its focus listener, which sets
        // contrastEdit to translate.
        showSoftKeyboard()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.source_copy -> {
                // If the text is null, the elvis return exits before any toast or event is logged.
                v.context.clipboard("Contrast", binding.sourceEdit.text ?: return)
                Toast.makeText(v.context, R.string.copied_toast_contrast, Toast.LENGTH_SHORT)
                    .show()
                logEvent("PT_edit_copy")
            }
            R.id.target_copy -> {
                v.context.clipboard("Contrast", binding.targetText.text ?: return)
                Toast.makeText(v.context, R.string.copied_toast_contrast, Toast.LENGTH_SHORT)
                    .show()
                logEvent("PT_edit_copy")
            }
        }
    }


    private fun readLanguage() {
        val context = context ?: return
        val preferences = context.getSharedPreferences(
            "prefer_camera", Context.MODE_PRIVATE
        ) ?: return

        // A saved preference wins; otherwise the TranslationController value is used, and if that
        // is null, the device locale language.
        val sourceLanguage = preferences.getString(
            "key_source_lang", TranslationController.getSourceLanguage()
        ) ?: Locale.getDefault().language
        val targetLanguage = preferences.getString(
            "key_target_lang", TranslationController.getTargetLanguage()
        ) ?: Locale.getDefault().language

        sourceLiveData.value = sourceLanguage
        targetLiveData.value = targetLanguage
    }

    internal fun startTranslate(texts: List<String>) {
        binding.loadingProgressBar.visibility = View.VISIBLE
        val from = sourceLiveData.value ?: return
        val to = targetLiveData.value ?: return
        // Hiding the keyboard clears focus, so contrastEdit switches to EditClickListener before
        // the result arrives.
        hideSoftKeyboard()
        val context = context ?: return
        translateViewModel
            .startTranslate(context, from, to, texts)
            .observe(viewLifecycleOwner) {
                binding.loadingProgressBar.visibility = View.GONE
                binding.contrastEdit.setImageResource(R.drawable.ic_contrast_edit)

                this.context?.apply {
                    // This toast does not stop the success and failure handling below; both can
                    // show.
                    if (!isNetworkConnected()) {
                        Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT)
                            .show()
                    }

                    // A failed Result and a successful null response both show translate_fail. A
                    // response with null texts sets the target pane to empty.
                    if (it.isSuccess) {
                        val response = it.getOrNull()

                        if (response != null) {
                            val resSb = StringBuilder()
                            response.result?.texts?.let {
                                it.forEachIndexed { index, s ->
                                    resSb.append(s)
                                    if (index < it.size - 1) {
                                        resSb.append("\n")
                                    }
                                }
                            }

                            binding.targetText.setText(resSb)
                        } else {
                            Toast.makeText(this, R.string.translate_fail, Toast.LENGTH_SHORT)
                                .show()
                        }
                    } else {
                        Toast.makeText(this, R.string.translate_fail, Toast.LENGTH_SHORT).show()
                    }
                }
            }
    }

    private fun hideSoftKeyboard() {
        val activity = this.activity ?: return
        // Clearing focus first fires sourceEdit's focus listener with hasFocus false.
        binding.sourceEdit.clearFocus()
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.sourceEdit.windowToken, 0)
    }


    internal fun showSoftKeyboard() {
        // Focus is requested before the activity check, so the field takes focus even when no
        // InputMethodManager call follows.
        binding.sourceEdit.requestFocus()
        val activity = this.activity ?: return
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.sourceEdit, 0)
    }
}
