/*
 * Gives typed access to the contrast edit layout: a ConstraintLayout root plus fifteen children
 * found by ID. Among them are editable source text, target text, copy buttons, a progress bar and
 * a toolbar. An instance comes from inflate, which inflates R.layout.contrast_edit_layout and
 * hands the root to bind, or from bind called on an existing view. bind checks every required
 * child in a fixed order and stops at the first one it cannot find, so all public fields of a
 * returned instance are non-null.
 */
package com.bramerel.translation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.bramerel.translation.R;
import com.cylerex.translate.base.view.MaxHeightScrollView;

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
  public final AppCompatEditText sourceEdit;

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

  @NonNull
  public final View view;

  /**
   * Private so that instances only come from bind, after every view has been found.
   */
  private ContrastEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageButton contrastEdit,
      @NonNull ConstraintLayout header, @NonNull ContentLoadingProgressBar loadingProgressBar,
      @NonNull AppCompatImageButton sourceCopy, @NonNull AppCompatEditText sourceEdit,
      @NonNull MaxHeightScrollView sourceEditScroll, @NonNull AppCompatImageButton targetCopy,
      @NonNull ScrollView targetScroll, @NonNull TextView targetText, @NonNull TextView textView5,
      @NonNull TextView textView7, @NonNull TextView title, @NonNull MaterialToolbar toolbar,
      @NonNull View view) {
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
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContrastEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so no parent supplies layout params for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContrastEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent still lets the inflater build the
    // root's layout params from it, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.contrast_edit_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContrastEditLayoutBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed.
    int id;
    missingId: {
      // Each step records the ID before searching, so a later failure reports the right view;
      // lookups after the first failure are never made.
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
      AppCompatEditText sourceEdit = rootView.findViewById(id);
      if (sourceEdit == null) {
        break missingId;
      }

      id = R.id.source_edit_scroll;
      // The found view is cast to MaxHeightScrollView on assignment, so a view with this ID but of
      // another type throws ClassCastException rather than being reported as missing.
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

      // Like the others, this lookup can match the root itself as well as any descendant whose ID
      // equals R.id.view.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fifteen lookups succeed; a root of
      // another type throws ClassCastException here.
      return new ContrastEditLayoutBinding((ConstraintLayout) rootView, constraintLayout2,
          contrastEdit, header, loadingProgressBar, sourceCopy, sourceEdit, sourceEditScroll,
          targetCopy, targetScroll, targetText, textView5, textView7, title, toolbar, view);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, so a missing
    // toolbar is reported with its id/toolbar entry; Resources throws NotFoundException instead if
    // the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
