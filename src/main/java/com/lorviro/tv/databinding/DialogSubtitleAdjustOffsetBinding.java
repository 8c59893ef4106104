/*
 * Inflates or binds the dialog_subtitle_adjust_offset layout and exposes its ConstraintLayout root
 * and six children: two ImageViews, a LinearLayout, two TextViews and a plain View. Each inflate
 * overload ends in bind, which checks the six IDs one by one. An instance is created only once all
 * six are present; otherwise bind throws, naming the first ID it could not find.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class DialogSubtitleAdjustOffsetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llOffset;

  @NonNull
  public final TextView tvOffset;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View viewDivider;

  /**
   * All six references are set here once and stay final, so code holding the binding can read them
   * without null checks.
   */
  private DialogSubtitleAdjustOffsetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout llOffset,
      @NonNull TextView tvOffset, @NonNull TextView tvTips, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llOffset = llOffset;
    this.tvOffset = tvOffset;
    this.tvTips = tvTips;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleAdjustOffsetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params are not fitted to any container until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleAdjustOffsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; passing false keeps inflate returning the
    // layout root, which bind requires.
    View root = inflater.inflate(R.layout.dialog_subtitle_adjust_offset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleAdjustOffsetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_left, iv_right, ll_offset, tv_offset, tv_tips, view_divider; if both
    // tv_offset and tv_tips were absent, only tv_offset is reported, since the first break ends
    // the search.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_offset;
      LinearLayout llOffset = ViewBindings.findChildViewById(rootView, id);
      if (llOffset == null) {
        break missingId;
      }

      id = R.id.tv_offset;
      TextView tvOffset = ViewBindings.findChildViewById(rootView, id);
      if (tvOffset == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout; a layout with another root type throws
      // ClassCastException here.
      return new DialogSubtitleAdjustOffsetBinding((ConstraintLayout) rootView, ivLeft, ivRight,
          llOffset, tvOffset, tvTips, viewDivider);
    }
    // id still holds the failed ID, and its full resource name makes the message point to the view
    // to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
