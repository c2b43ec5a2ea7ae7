/*
 * Gives typed access to the contrast sentence layout: a ConstraintLayout root with a RecyclerView,
 * menu and title TextViews and a MaterialToolbar. inflate builds
 * R.layout.contrast_sentence_fragment and sends its root through bind. bind looks the four
 * children up by ID. It either returns a fully populated instance or throws NullPointerException
 * naming the first absent ID.
 */
package com.bramerel.translation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.bramerel.translation.R;

public final class ContrastSentenceFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contrast;

  @NonNull
  public final TextView menu;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  private ContrastSentenceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contrast, @NonNull TextView menu, @NonNull TextView title,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contrast = contrast;
    this.menu = menu;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContrastSentenceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and attachToParent false, so the caller decides where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContrastSentenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contrast_sentence_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContrastSentenceFragmentBinding bind(@NonNull View rootView) {
    // id always holds the most recent ID searched, which after a break is the one that failed.
    int id;
    missingId: {
      // Checked first, so if both contrast and toolbar are missing only contrast is named in the
      // exception.
      id = R.id.contrast;
      RecyclerView contrast = rootView.findViewById(id);
      if (contrast == null) {
        break missingId;
      }

      id = R.id.menu;
      TextView menu = rootView.findViewById(id);
      if (menu == null) {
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

      // The cast root and rootView refer to the same view, which getRoot later returns unchanged.
      return new ContrastSentenceFragmentBinding((ConstraintLayout) rootView, contrast, menu, title,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
