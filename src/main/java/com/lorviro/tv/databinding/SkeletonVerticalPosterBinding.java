/*
 * Holds only the LinearLayout root of a layout with no children to look up. Both inflate variants
 * create that root and pass it to bind.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorviro.tv.R;

@SuppressWarnings("all")
public final class SkeletonVerticalPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SkeletonVerticalPosterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonVerticalPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonVerticalPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the returned view is the poster root; any attaching is done just
    // below.
    View root = inflater.inflate(R.layout.skeleton_vertical_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonVerticalPosterBinding bind(@NonNull View rootView) {
    // Null is rejected here explicitly, naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new SkeletonVerticalPosterBinding((LinearLayout) rootView);
  }
}
