/*
 * Wraps the loading layout, whose root is itself a LoadingView, so the binding needs no child
 * lookups. Either inflate overload inflates R.layout.loading_view and passes the root to bind,
 * which only casts it.
 */
package com.lorviro.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorviro.framework.R;
import com.lorviro.framework.ui.LoadingView;

/**
 * View Binding
 */
public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final LoadingView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LoadingView loadingView;

  private LoadingViewBinding(@NonNull LoadingView rootView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would give a binding whose
    // fields are both null instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LoadingView or this cast throws ClassCastException.
    LoadingView loadingView = (LoadingView) rootView;

    return new LoadingViewBinding((LoadingView) rootView, loadingView);
  }
}
