/*
 * Holds typed references to the fifteen required child views of the fragment_camera layout, plus
 * its ConstraintLayout root. The inflate methods turn the layout resource into a view tree and
 * pass its root to bind. bind looks up every child by id in a fixed order, then either builds the
 * holder or throws, naming the first id it could not find. Every field is final and set once in
 * the private constructor, so a holder exists only when all fifteen lookups succeeded. Callers
 * place the tree through getRoot and reach the children through the public fields.
 */
package com.bramerel.translation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bramerel.translation.R;
import com.cylerex.translate.base.view.CaptureButton;
import com.cylerex.translate.camera.view.CameraView;

public final class FragmentCameraBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. bind casts the view it receives to
   * ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomControl;

  @NonNull
  public final CaptureButton btnControl;

  @NonNull
  public final LinearLayout failToast;

  @NonNull
  public final TextView failToastText;

  @NonNull
  public final AppCompatImageView ivExchange;

  @NonNull
  public final AppCompatImageButton ivFinish;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatImageButton ivSelectImage;

  @NonNull
  public final ConstraintLayout languageSelector;

  @NonNull
  public final AppCompatImageView overlay;

  @NonNull
  public final CameraView previewContainer;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final AppCompatCheckBox torchSelector;

  @NonNull
  public final TextView tvSourceLanguage;

  @NonNull
  public final TextView tvTargetLanguage;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomControl, @NonNull CaptureButton btnControl,
      @NonNull LinearLayout failToast, @NonNull TextView failToastText,
      @NonNull AppCompatImageView ivExchange, @NonNull AppCompatImageButton ivFinish,
      @NonNull AppCompatImageView ivPreview, @NonNull AppCompatImageButton ivSelectImage,
      @NonNull ConstraintLayout languageSelector, @NonNull AppCompatImageView overlay,
      @NonNull CameraView previewContainer, @NonNull LottieAnimationView progress,
      @NonNull AppCompatCheckBox torchSelector, @NonNull TextView tvSourceLanguage,
      @NonNull TextView tvTargetLanguage) {
    this.rootView = rootView;
    this.bottomControl = bottomControl;
    this.btnControl = btnControl;
    this.failToast = failToast;
    this.failToastText = failToastText;
    this.ivExchange = ivExchange;
    this.ivFinish = ivFinish;
    this.ivPreview = ivPreview;
    this.ivSelectImage = ivSelectImage;
    this.languageSelector = languageSelector;
    this.overlay = overlay;
    this.previewContainer = previewContainer;
    this.progress = progress;
    this.torchSelector = torchSelector;
    this.tvSourceLanguage = tvSourceLanguage;
    this.tvTargetLanguage = tvTargetLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that LayoutInflater returns the layout's own root rather
   * than the parent, which is the view bind needs; the parent, when given, still supplies layout
   * params.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    // Attaching is done by hand here, so attachToParent true needs a non-null parent or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. The method throws ClassCastException if
   * rootView is not a ConstraintLayout, and NullPointerException as soon as any lookup returns
   * null.
   */
  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found.
    int id;
    // The block ends in a return, so the code below it runs only when a break leaves the block
    // early.
    missingId: {
      id = R.id.bottom_control;
      ConstraintLayout bottomControl = rootView.findViewById(id);
      if (bottomControl == null) {
        break missingId;
      }

      id = R.id.btn_control;
      CaptureButton btnControl = rootView.findViewById(id);
      if (btnControl == null) {
        break missingId;
      }

      id = R.id.fail_toast;
      LinearLayout failToast = rootView.findViewById(id);
      if (failToast == null) {
        break missingId;
      }

      id = R.id.fail_toast_text;
      TextView failToastText = rootView.findViewById(id);
      if (failToastText == null) {
        break missingId;
      }

      id = R.id.iv_exchange;
      AppCompatImageView ivExchange = rootView.findViewById(id);
      if (ivExchange == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      AppCompatImageButton ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      AppCompatImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_select_image;
      AppCompatImageButton ivSelectImage = rootView.findViewById(id);
      if (ivSelectImage == null) {
        break missingId;
      }

      id = R.id.language_selector;
      ConstraintLayout languageSelector = rootView.findViewById(id);
      if (languageSelector == null) {
        break missingId;
      }

      id = R.id.overlay;
      AppCompatImageView overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.preview_container;
      CameraView previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.torch_selector;
      AppCompatCheckBox torchSelector = rootView.findViewById(id);
      if (torchSelector == null) {
        break missingId;
      }

      id = R.id.tv_source_language;
      TextView tvSourceLanguage = rootView.findViewById(id);
      if (tvSourceLanguage == null) {
        break missingId;
      }

      id = R.id.tv_target_language;
      TextView tvTargetLanguage = rootView.findViewById(id);
      if (tvTargetLanguage == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; the children were
      // already found, so a wrong root type fails only at this point.
      return new FragmentCameraBinding((ConstraintLayout) rootView, bottomControl, btnControl,
          failToast, failToastText, ivExchange, ivFinish, ivPreview, ivSelectImage,
          languageSelector, overlay, previewContainer, progress, torchSelector, tvSourceLanguage,
          tvTargetLanguage);
    }
    // Example: if fail_toast is absent, bottom_control and btn_control are found, the break leaves
    // id as R.id.fail_toast, and the message carries that id's full resource name; the twelve
    // views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
