/*
 * Holds just the LinearLayout root of a layout that has no children to look up. inflate builds
 * that root, optionally adds it to a parent, and passes it to bind.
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
public final class SkeletonHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SkeletonHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_home, parent, false);
    // Adding happens by hand after inflating with false, so the return value is the skeleton root,
    // not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonHomeBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly, since no child lookup would catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkeletonHomeBinding((LinearLayout) rootView);
  }
}
