/*
 * Gives typed access to one contrast item: a ConstraintLayout root holding a copy button and
 * source and target TextViews. inflate builds R.layout.contrast_item and passes its root to bind,
 * which can also wrap an already inflated view. A missing child ends bind with a
 * NullPointerException naming its ID.
 */
package com.bramerel.translation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bramerel.translation.R;

public final class ContrastItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton icCopy;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView target;

  private ContrastItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton icCopy, @NonNull TextView source, @NonNull TextView target) {
    this.rootView = rootView;
    this.icCopy = icCopy;
    this.source = source;
    this.target = target;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContrastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContrastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contrast_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the root was inflated without attaching, so it is added
      // exactly once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContrastItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order ic_copy, source, target, and the first one that returns null
      // stops the rest.
      id = R.id.ic_copy;
      AppCompatImageButton icCopy = rootView.findViewById(id);
      if (icCopy == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = rootView.findViewById(id);
      if (target == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException even though all three
      // children were found.
      return new ContrastItemBinding((ConstraintLayout) rootView, icCopy, source, target);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
