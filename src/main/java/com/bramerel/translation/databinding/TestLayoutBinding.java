/*
 * Binds test_layout, which holds two Buttons, a CameraView and two ImageViews under a
 * ConstraintLayout root. inflate builds the view tree and hands its root to bind. bind finds
 * button, button2, camera, imageView3 and imageView4 in that order, and constructs the holder once
 * all five are present. Otherwise the first missing id is resolved to its resource name and thrown
 * in a NullPointerException.
 */
package com.bramerel.translation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bramerel.translation.R;
import com.cylerex.translate.camera.view.CameraView;

public final class TestLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button button2;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  /**
   * Private; instances exist only after bind found all five children.
   */
  private TestLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull Button button2, @NonNull CameraView camera, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.camera = camera;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the inflated root, not parent, is what bind receives; attachToParent
   * true then adds it to parent, which must be non-null.
   */
  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up; e.g. a missing camera leaves R.id.camera here after both
    // buttons were found, and neither ImageView is checked.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout, otherwise ClassCastException.
      return new TestLayoutBinding((ConstraintLayout) rootView, button, button2, camera, imageView3,
          imageView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
