/*
 * Wraps a layout with no child views to look up, so the binding holds only its LinearLayout root.
 * Both inflate variants create that root and pass it to bind.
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
public final class SkeletonFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SkeletonFavoriteBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_favorite, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonFavoriteBinding bind(@NonNull View rootView) {
    // With no lookup to fail first, null is rejected here with rootView as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires a LinearLayout root; any other type throws ClassCastException.
    return new SkeletonFavoriteBinding((LinearLayout) rootView);
  }
}
