/*
 * Gives typed access to the views of the contrast_edit_layout resource, so callers reach each
 * child without repeated lookups. Creation goes through inflate, which inflates the layout and may
 * attach it to a parent, and then through bind, which finds every required child by id and builds
 * the instance with the private constructor. If any child is absent, bind throws a
 * NullPointerException that names the first missing id, so a layout that lost one of these views
 * fails at binding time. The root view must be a ConstraintLayout, because bind casts it to one.
 */
package com.bramerel.translation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.bramerel.translation.R;
import com.cylerex.translate.base.view.MaxHeightScrollView;
import com.cylerex.translate.base.view.MultiEditText;

/**
 * Holds one final reference per looked-up child, and none of them is null once the instance
 * exists.
 */
public final class ContrastEditLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final AppCompatImageButton contrastEdit;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  @NonNull
  public final AppCompatImageButton sourceCopy;

  @NonNull
  public final MultiEditText sourceEdit;

  @NonNull
  public final MaxHeightScrollView sourceEditScroll;

  @NonNull
  public final AppCompatImageButton targetCopy;

  @NonNull
  public final ScrollView targetScroll;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  private ContrastEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageButton contrastEdit,
      @NonNull ConstraintLayout header, @NonNull ContentLoadingProgressBar loadingProgressBar,
      @NonNull AppCompatImageButton sourceCopy, @NonNull MultiEditText sourceEdit,
      @NonNull MaxHeightScrollView sourceEditScroll, @NonNull AppCompatImageButton targetCopy,
      @NonNull ScrollView targetScroll, @NonNull TextView targetText, @NonNull TextView textView5,
      @NonNull TextView textView7, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.contrastEdit = contrastEdit;
    this.header = header;
    this.loadingProgressBar = loadingProgressBar;
    this.sourceCopy = sourceCopy;
    this.sourceEdit = sourceEdit;
    this.sourceEditScroll = sourceEditScroll;
    this.targetCopy = targetCopy;
    this.targetScroll = targetScroll;
    this.targetText = targetText;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, not a copy and not the parent from inflate.
    return rootView;
  }

  @NonNull
  public static ContrastEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root has no parent to generate its layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContrastEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the view by hand, because LayoutInflater
    // returns the parent instead of the inflated layout when asked to attach. That lets bind
    // receive the layout root every time.
    View root = inflater.inflate(R.layout.contrast_edit_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContrastEditLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup first stores its id. If header is missing, for example, id still holds
      // R.id.header at the break, and the two views already found are dropped.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.contrast_edit;
      AppCompatImageButton contrastEdit = rootView.findViewById(id);
      if (contrastEdit == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ContentLoadingProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.source_copy;
      AppCompatImageButton sourceCopy = rootView.findViewById(id);
      if (sourceCopy == null) {
        break missingId;
      }

      id = R.id.source_edit;
      MultiEditText sourceEdit = rootView.findViewById(id);
      if (sourceEdit == null) {
        break missingId;
      }

      id = R.id.source_edit_scroll;
      MaxHeightScrollView sourceEditScroll = rootView.findViewById(id);
      if (sourceEditScroll == null) {
        break missingId;
      }

      id = R.id.target_copy;
      AppCompatImageButton targetCopy = rootView.findViewById(id);
      if (targetCopy == null) {
        break missingId;
      }

      id = R.id.target_scroll;
      ScrollView targetScroll = rootView.findViewById(id);
      if (targetScroll == null) {
        break missingId;
      }

      id = R.id.target_text;
      TextView targetText = rootView.findViewById(id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws a ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ContrastEditLayoutBinding((ConstraintLayout) rootView, constraintLayout2,
          contrastEdit, header, loadingProgressBar, sourceCopy, sourceEdit, sourceEditScroll,
          targetCopy, targetScroll, targetText, textView5, textView7, title, toolbar);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    // getResourceName throws Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
