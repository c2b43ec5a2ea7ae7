/*
 * Binds the layout_language_picker layout, which holds two WheelView pickers, an
 * AppCompatImageView and a TextView under a ConstraintLayout root. inflate builds the tree and
 * gives its root to bind. bind looks up np_source_picker, np_target_picker, submit_language and
 * textView in that order, and returns a holder only if all four are found. Otherwise it stops at
 * the first missing view and throws a NullPointerException carrying that id's resource name.
 */
package com.bramerel.translation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bramerel.translation.R;
import com.cylerex.translate.base.view.wheel.WheelView;

public final class LayoutLanguagePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both pickers share the WheelView type but come from separate ids, so they are always two
   * different lookups.
   */
  @NonNull
  public final WheelView npSourcePicker;

  @NonNull
  public final WheelView npTargetPicker;

  @NonNull
  public final AppCompatImageView submitLanguage;

  @NonNull
  public final TextView textView;

  /**
   * Private; reachable only through bind after every view was found.
   */
  private LayoutLanguagePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView npSourcePicker, @NonNull WheelView npTargetPicker,
      @NonNull AppCompatImageView submitLanguage, @NonNull TextView textView) {
    this.rootView = rootView;
    this.npSourcePicker = npSourcePicker;
    this.npTargetPicker = npTargetPicker;
    this.submitLanguage = submitLanguage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so LayoutInflater returns the layout root itself; when attachToParent is
   * true, the root is added to parent afterwards, which then must not be null.
   */
  @NonNull
  public static LayoutLanguagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_language_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanguagePickerBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the throw below reports the id whose lookup failed.
    int id;
    missingId: {
      id = R.id.np_source_picker;
      WheelView npSourcePicker = rootView.findViewById(id);
      if (npSourcePicker == null) {
        break missingId;
      }

      id = R.id.np_target_picker;
      WheelView npTargetPicker = rootView.findViewById(id);
      if (npTargetPicker == null) {
        break missingId;
      }

      id = R.id.submit_language;
      AppCompatImageView submitLanguage = rootView.findViewById(id);
      if (submitLanguage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new LayoutLanguagePickerBinding((ConstraintLayout) rootView, npSourcePicker,
          npTargetPicker, submitLanguage, textView);
    }
    // Example: if submit_language is absent, both pickers are found and this line resolves
    // R.id.submit_language to its resource name; textView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
