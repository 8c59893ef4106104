/*
 * Holds only the LinearLayoutCompat root of a layout with no children to look up. The inflate
 * variants create that root and hand it to bind.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lorviro.tv.R;

@SuppressWarnings("all")
public final class SkeletonPersonDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private SkeletonPersonDetailBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonPersonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonPersonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_person_detail, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonPersonDetailBinding bind(@NonNull View rootView) {
    // Null is rejected with rootView as the message, since there is no child lookup to fail
    // earlier.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new SkeletonPersonDetailBinding((LinearLayoutCompat) rootView);
  }
}
