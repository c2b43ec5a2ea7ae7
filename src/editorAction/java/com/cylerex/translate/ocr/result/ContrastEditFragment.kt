/*
 * Shows OCR text beside its translation, lets the user edit the source and translate it again, and
 * copies either side to the clipboard. On view creation it fills both panes from the
 * activity-scoped ContrastViewModel's completeModel, with one line per block or text. It then
 * reads the source and target language codes from the "prefer_camera" preferences into two
 * LiveData fields. A translation starts from the edit button while the source field has focus, or
 * from the keyboard's send or enter action. Each start splits the text on newlines and calls
 * startTranslate, which observes the result from a fragment-scoped TranslateViewModel.
 */
package com.cylerex.translate.ocr.result

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bramerel.translation.R
import com.bramerel.translation.databinding.ContrastEditLayoutBinding
import com.cylerex.TranslationController
import com.cylerex.translate.base.utils.clipboard
import java.util.Locale

class ContrastEditFragment : Fragment(R.layout.contrast_edit_layout), TextView.OnEditorActionListener,
    View.OnClickListener {

    /**
     * Scoped to the activity, so every fragment of the host activity that uses activityViewModels
     * gets this same instance and its completeModel.
     */
    private val modelDelegate = activityViewModels<ContrastViewModel>()
    private val model get() = modelDelegate.value

    private lateinit var binding: ContrastEditLayoutBinding

    /**
     * These hold the language codes that startTranslate sends. They stay "en" only until
     * readLanguage overwrites them in onViewCreated.
     */
    private val sourceLiveData = MutableLiveData("en")
    private val targetLiveData = MutableLiveData("en")

    /**
     * Scoped to this fragment and built with NewInstanceFactory, which needs TranslateViewModel to
     * have a no-argument constructor.
     */
    private val translateViewModelDelegate =
        viewModels<TranslateViewModel> { ViewModelProvider.NewInstanceFactory() }
    private val translateViewModel get() = translateViewModelDelegate.value


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ContrastEditLayoutBinding.bind(view)

        model.completeModel.observe(viewLifecycleOwner, Observer {

            val ocrSb = StringBuilder()
            // Each OCR block becomes one line, and the trailing newline is dropped below, so
            // blocks "a" and "b" give "a\nb".
            it.ocrResult?.blocks?.forEachIndexed { index, bl ->
                ocrSb.append(bl.text)
                ocrSb.append("\n")
            }
            // When there are no blocks nothing is written, so the field keeps whatever text it
            // already had.
            if (ocrSb.isNotEmpty()) {
                binding.sourceEdit.setText(ocrSb.dropLast(1))
            }

            val resSb = StringBuilder()
            // Translated texts are joined the same way, one per line, so target lines match the
            // source lines they came from.
            it.transResponse?.result?.texts?.forEach { text ->
                resSb.append(text)
                resSb.append("\n")
            }
            if (resSb.isNotEmpty()) {
                binding.targetText.setText(resSb.dropLast(1))
            }
        })

        //setup source edt
        binding.sourceEdit.setOnEditorActionListener(this)

        readLanguage()

        //对比编辑界面的复制功能
        binding.sourceCopy.setOnClickListener(this)
        binding.targetCopy.setOnClickListener(this)

        //当用户点击edit框时，切换为完成状态的图标
        binding.sourceEdit.setOnClickListener { binding.contrastEdit.setImageResource(R.drawable.ic_done) }
        //编辑框有焦点时，点击按钮开始翻译；否则点击按钮弹出软键盘
        binding.sourceEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // With focus, the edit button translates the current text. Each focus change
                // replaces the listener, so the button's action follows the focus state.
                binding.contrastEdit.setOnClickListener {
                    val text = binding.sourceEdit.text ?: return@setOnClickListener
                    // Each line is sent as its own text, so "a\nb" becomes ["a", "b"], and an
                    // empty field gives [""].
                    val texts = text.split(Regex("\\n"))
                    startTranslate(texts)
                }
            } else {
                binding.contrastEdit.setOnClickListener { showSoftKeyboard() }
            }
        }

        //左上角的返回，需要及时回收软件盘
        binding.toolbar.setNavigationOnClickListener {
            hideSoftKeyboard()
            findNavController().navigateUp()
        }
    }

    override fun onResume() {
        super.onResume()
        //显示软键盘
        showSoftKeyboard()
    }

    /**
     * Both copy buttons come here. If the pane's text is null, the method returns before copying
     * or showing the toast.
     */
    override fun onClick(v: View) {
        val ctx = v.context
        when (v.id) {
            R.id.source_copy -> {//复制source里面的内容
                clipboard(ctx, "Contrast", binding.sourceEdit.text ?: return)
                Toast.makeText(v.context, R.string.copied_toast_contrast, Toast.LENGTH_SHORT).show()
            }
            R.id.target_copy -> {//复制target里面的内容
                clipboard(ctx, "Contrast", binding.targetText.text ?: return)
                Toast.makeText(v.context, R.string.copied_toast_contrast, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun readLanguage() {
        // Without a context, this returns early and the "en" defaults stay in place.
        val prefer = context?.getSharedPreferences("prefer_camera", Context.MODE_PRIVATE)
            ?: return
        val defaultTarget = TranslationController.targetLanguage
        // A missing key falls back to TranslationController's language. The device locale's
        // language is used only if getString returns null.
        val sourceLang =
            prefer.getString("key_source_lang", TranslationController.sourceLanguage)
                ?: Locale.getDefault().language
        val targetLang =
            prefer.getString("key_target_lang", defaultTarget)
                ?: Locale.getDefault().language
        sourceLiveData.value = sourceLang
        targetLiveData.value = targetLang
    }

    internal fun startTranslate(texts: List<String>) {
        binding.loadingProgressBar.visibility = View.VISIBLE
        val from = sourceLiveData.value ?: return
        val to = targetLiveData.value ?: return
        hideSoftKeyboard()
        // Each call adds a new observer to the LiveData that TranslateViewModel returns. On a
        // result it hides the progress bar and restores the edit icon. It then either replaces the
        // target pane or shows a failure toast.
        translateViewModel.startTranslate(context ?: return, from, to, texts)
            .observe(viewLifecycleOwner, Observer { transRes ->
                binding.loadingProgressBar.visibility = View.GONE
                binding.contrastEdit.setImageResource(R.drawable.ic_contrast_edit)
                if (transRes.isSuccess) {
                    val transResponse = transRes.getOrNull()
                    if (transResponse != null) {
                        val sb = StringBuilder()
                        transResponse.result?.texts?.forEach { text ->
                            sb.append(text)
                            sb.append("\n")
                        }
                        // An empty texts list leaves the earlier translation on screen.
                        if (sb.isNotEmpty()) {
                            binding.targetText.setText(sb.dropLast(1))
                        }
                    } else {
                        // A successful result that holds no response is reported the same way as a
                        // failed one.
                        val ct = context ?: return@Observer
                        Toast.makeText(ct, R.string.translate_fail, Toast.LENGTH_SHORT).show()
                    }

                } else {
                    val ct = context ?: return@Observer
                    Toast.makeText(ct, R.string.translate_fail, Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun hideSoftKeyboard() {
        val act = activity ?: return
        // Clearing focus fires the focus listener, which turns the edit button back into a
        // keyboard opener.
        binding.sourceEdit.clearFocus()
        val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.sourceEdit.windowToken, 0)
    }

    internal fun showSoftKeyboard() {
        // Focus is requested even when there is no activity, so the edit button still switches to
        // translating.
        binding.sourceEdit.requestFocus()
        val act = activity ?: return
        val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.sourceEdit, 0)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when {
            // A send action with a null event translates nothing but still returns true.
            actionId == EditorInfo.IME_ACTION_SEND -> {
                // Only the key-down event translates, so one key press does not start two
                // translations. The action is reported as handled either way.
                if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                    if (v == null) return false
                    val text = v.text ?: return false
                    val sentences = text.split(Regex("\\n"))
                    startTranslate(sentences)
                }
                true
            }

            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) -> {
                // Enter behaves like send: it splits the text and translates on key-down, and
                // returns true for the key-up as well.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (v == null) return false
                    val text = v.text ?: return false
                    val sentences = text.split(Regex("\\n"))
                    startTranslate(sentences)
                }
                true
            }
            else -> false
        }
    }
}
