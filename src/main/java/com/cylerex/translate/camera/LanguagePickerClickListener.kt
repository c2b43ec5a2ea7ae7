/*
 * Confirms the language picker. It saves the chosen source and target tags to preferences and to
 * the fragment's live data, then closes the sheet. If a result page (success or fail) is showing,
 * it translates the preview bitmap again with the new pair, unless there is no network, in which
 * case it shows a snackbar and stops. Finally it logs the language change. The Ref.ObjectRef
 * holders let the click read whichever locales the sheet last selected.
 */
package com.cylerex.translate.camera

import android.content.Context
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.bramerel.translation.R
import com.cylerex.translate.base.utils.CustomLocale
import com.cylerex.translate.base.utils.changeLanguageEvent
import com.cylerex.translate.base.utils.isNetworkConnected
import com.cylerex.translate.base.utils.saveLanguage
import kotlin.jvm.internal.Ref

internal class LanguagePickerClickListener(
    internal val fragment: CameraFragment,
    private val context: Context,
    private val sourceLocale: Ref.ObjectRef<CustomLocale>,
    private val targetLocale: Ref.ObjectRef<CustomLocale>,
    private val bottomSheetDialog: BottomSheetDialog,
    private val anchorView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The choice is saved before the network check, so it persists even when re-translation is
        // skipped.
        context.saveLanguage("key_source_lang", sourceLocale.element.languageTag)
        context.saveLanguage("key_target_lang", targetLocale.element.languageTag)
        fragment.sourceLiveData.value = sourceLocale.element.languageTag
        fragment.targetLiveData.value = targetLocale.element.languageTag
        // 消失选择列表框
        if (bottomSheetDialog.isShowing) {
            bottomSheetDialog.dismiss()
        }
        if (fragment.currentStatus == CameraFragment.STATE_RESULT_FROM_CAMERA_SUCCESS
            || fragment.currentStatus == CameraFragment.STATE_RESULT_FROM_GALLERY_SUCCESS
            || fragment.currentStatus == CameraFragment.STATE_RESULT_FROM_CAMERA_FAIL
            || fragment.currentStatus == CameraFragment.STATE_RESULT_FROM_GALLERY_FAIL
        ) {
            // 已经进入结果页面了
            // 没网提示网络不可用
            if (!context.isNetworkConnected()) {
                Snackbar.make(anchorView, R.string.network_unavailable, Snackbar.LENGTH_SHORT)
                    .show()
                // Returning here also skips the changeLanguageEvent call at the end.
                return
            }
            // Only runs when the preview holds a drawable. Without one, nothing is translated, but
            // the event is still logged.
            fragment.binding.ivPreview.drawable?.toBitmap()?.let {
                // 显示进度条
                fragment.showProgressBar()
                // 设置为翻译中的状态
                fragment.enterTranslateState()
                // Only the success states move to their translating states. The fail states keep
                // their value.
                if (fragment.currentStatus == CameraFragment.STATE_RESULT_FROM_CAMERA_SUCCESS) {
                    fragment.currentStatus = CameraFragment.STATE_TRANSLATING_CAMERA
                } else if (fragment.currentStatus == CameraFragment.STATE_RESULT_FROM_GALLERY_SUCCESS) {
                    fragment.currentStatus = CameraFragment.STATE_TRANSLATING_GALLERY
                }
                // 走翻译流程
                fragment.translateViewModel.changeLanguage(
                    it,
                    fragment.sourceLiveData.value ?: return@let,
                    fragment.targetLiveData.value ?: return@let
                )
                    .observe(
                        fragment.viewLifecycleOwner,
                        LanguagePickerResultObserver(this)
                    )
            }
        }
        // Reached on every click except the offline case on a result page, including when no
        // result page is showing.
        changeLanguageEvent(
            fragment.sourceLiveData.value ?: return,
            fragment.targetLiveData.value ?: return
        )
    }
}
