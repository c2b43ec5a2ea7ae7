/*
 * Holds the four required children of the layout_alertview_alert layout under its ConstraintLayout
 * root: a cancel ImageView, a confirm TextView, a NiceImageView and a TextView. inflate creates
 * the tree and passes its root to bind. bind checks the ids cancel, confirm, imageView5 and
 * textView4 in that order, and builds the holder only when all four are present. The first missing
 * id is turned into its resource name and reported in a NullPointerException.
 */
package com.bramerel.translation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bramerel.translation.R;
import com.cylerex.translate.base.view.NiceImageView;

public final class LayoutAlertviewAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final NiceImageView imageView5;

  @NonNull
  public final TextView textView4;

  /**
   * Private; every instance comes from bind, with each view already checked for null.
   */
  private LayoutAlertviewAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancel,
      @NonNull TextView confirm, @NonNull NiceImageView imageView5, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.imageView5 = imageView5;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertviewAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so the returned view is its root, then added to parent only
   * on request; a true flag with a null parent throws at addView.
   */
  @NonNull
  public static LayoutAlertviewAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_alertview_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertviewAlertBinding bind(@NonNull View rootView) {
    // Holds the id under test, so a break leaves the failing id in it. For example, a missing
    // imageView5 leaves R.id.imageView5 here after cancel and confirm were found, and textView4 is
    // never checked.
    int id;
    missingId: {
      id = R.id.cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.imageView5;
      NiceImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout, otherwise ClassCastException.
      return new LayoutAlertviewAlertBinding((ConstraintLayout) rootView, cancel, confirm,
          imageView5, textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
