/*
 * Binds the activity_opinion_layout layout, a LinearLayout root with two image views and one text
 * view, to typed fields. inflate creates the tree and passes the root to bind. bind checks the
 * three children in order and returns an instance only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class ActivityOpinionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTencentGroup;

  @NonNull
  public final ImageView ivTencentIsux;

  @NonNull
  public final TextView tvFeedbackFollowTips;

  /**
   * Private; only bind calls it, after every argument has been found non-null.
   */
  private ActivityOpinionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTencentGroup, @NonNull ImageView ivTencentIsux,
      @NonNull TextView tvFeedbackFollowTips) {
    this.rootView = rootView;
    this.ivTencentGroup = ivTencentGroup;
    this.ivTencentIsux = ivTencentIsux;
    this.tvFeedbackFollowTips = tvFeedbackFollowTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpinionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself, so the parent only supplies layout parameters.
   * attachToParent true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityOpinionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_opinion_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpinionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // break missingId skips the return and falls through to the error path, with id holding the ID
    // just tried. For example, if both image views are found but tv_feedback_follow_tips is not,
    // id equals R.id.tv_feedback_follow_tips and the message names it.
    missingId: {
      id = R.id.iv_tencent_group;
      ImageView ivTencentGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivTencentGroup == null) {
        break missingId;
      }

      id = R.id.iv_tencent_isux;
      ImageView ivTencentIsux = ViewBindings.findChildViewById(rootView, id);
      if (ivTencentIsux == null) {
        break missingId;
      }

      id = R.id.tv_feedback_follow_tips;
      TextView tvFeedbackFollowTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackFollowTips == null) {
        break missingId;
      }

      return new ActivityOpinionLayoutBinding((LinearLayout) rootView, ivTencentGroup,
          ivTencentIsux, tvFeedbackFollowTips);
    }
    // getResourceName gives the full resource name of the failing ID, so the exception text
    // identifies the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
