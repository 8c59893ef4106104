/*
 * Binds the dialog_update_fail_tips layout, whose root is a LinearLayout, to four required
 * children: a TvLinearLayout container, two TvTextView fields and a TextView. inflate builds the
 * tree and calls bind. bind resolves each child by id in field order and builds the instance
 * through the private constructor, or throws naming the first id it could not find.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvLinearLayout;
import com.lorviro.tv.widgets.TvTextView;

/**
 * Fields are final and set only by the private constructor, so every instance carries non-null
 * views.
 */
public final class DialogUpdateFailTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvLinearLayout clContent;

  @NonNull
  public final TvTextView tvCancel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TvTextView tvRetry;

  private DialogUpdateFailTipsBinding(@NonNull LinearLayout rootView,
      @NonNull TvLinearLayout clContent, @NonNull TvTextView tvCancel, @NonNull TextView tvHint,
      @NonNull TvTextView tvRetry) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateFailTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateFailTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent separately, only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_fail_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateFailTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of the block and skips the return; e.g. if tv_hint is absent,
    // tv_retry is never looked up and the message names tv_hint.
    missingId: {
      id = R.id.cl_content;
      TvLinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TvTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TvTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new DialogUpdateFailTipsBinding((LinearLayout) rootView, clContent, tvCancel, tvHint,
          tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
