/*
 * Wraps the LinearLayout root of the skeleton_horizontal_poster layout and exposes no child views.
 * inflate creates the view, optionally adds it to a parent, then passes it through bind for the
 * cast.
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

public final class SkeletonHorizontalPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SkeletonHorizontalPosterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonHorizontalPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonHorizontalPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_horizontal_poster, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonHorizontalPosterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout fails this cast with a ClassCastException.
    return new SkeletonHorizontalPosterBinding((LinearLayout) rootView);
  }
}
