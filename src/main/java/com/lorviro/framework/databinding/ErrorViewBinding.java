/*
 * Binds the error-state layout to typed fields, including a ReloadView used as its retry control.
 * Either inflate overload inflates R.layout.error_view and delegates to bind. bind finds three
 * required children and throws, naming the first absent one, if any is missing. The root
 * LinearLayout is exposed both through getRoot and as errorView.
 */
package com.lorviro.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.framework.R;
import com.lorviro.framework.ui.ReloadView;

/**
 * View Binding
 */
public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.error_retry_view, so the layout must hold a ReloadView there; a view of
   * another class under that ID fails with ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final ReloadView errorRetryView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView errorViewTv;

  @NonNull
  public final ImageView ivEmpty;

  private ErrorViewBinding(@NonNull LinearLayout rootView, @NonNull ReloadView errorRetryView,
      @NonNull LinearLayout errorView, @NonNull TextView errorViewTv,
      @NonNull ImageView ivEmpty) {
    this.rootView = rootView;
    this.errorRetryView = errorRetryView;
    this.errorView = errorView;
    this.errorViewTv = errorViewTv;
    this.ivEmpty = ivEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation, and the view is added by hand
   * afterwards; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup jumps past this block with id still set to the ID it searched for, so the
    // exception below can name it.
    missingId: {
      // Here the retry view is looked up before the root is cast. A layout missing it therefore
      // fails with the missing-ID message even when the root is not a LinearLayout.
      id = R.id.error_retry_view;
      ReloadView errorRetryView = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryView == null) {
        break missingId;
      }

      // The root itself is errorView, so it must be a LinearLayout or this cast throws.
      LinearLayout errorView = (LinearLayout) rootView;

      id = R.id.error_view_tv;
      TextView errorViewTv = ViewBindings.findChildViewById(rootView, id);
      if (errorViewTv == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      return new ErrorViewBinding((LinearLayout) rootView, errorRetryView, errorView, errorViewTv,
          ivEmpty);
    }
    // Resolves the missing ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
