/*
 * Binds the access-code screen's layout to eight typed references, among them an edit field, icon
 * and image views, and several text labels. inflate creates the tree from
 * R.layout.activity_access_code, and bind resolves the children one at a time under the root,
 * stopping at the first missing id. Only a complete set of views yields an instance, whose
 * ConstraintLayout root is returned by getRoot.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.TvConstraintLayout;
import com.lorviro.tv.widgets.TvEditView;
import com.lorviro.tv.widgets.TvTextView;

public final class ActivityAccessCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TvConstraintLayout clEye;

  @NonNull
  public final TvEditView etAccessCode;

  @NonNull
  public final IconView iconEye;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAccessCodeLabel;

  @NonNull
  public final TvTextView tvDone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which throws before reaching this point if any
   * child is missing.
   */
  private ActivityAccessCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TvConstraintLayout clEye, @NonNull TvEditView etAccessCode,
      @NonNull IconView iconEye, @NonNull ImageView ivBackground, @NonNull ImageView ivLogo,
      @NonNull TextView tvAccessCodeLabel, @NonNull TvTextView tvDone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clEye = clEye;
    this.etAccessCode = etAccessCode;
    this.iconEye = iconEye;
    this.ivBackground = ivBackground;
    this.ivLogo = ivLogo;
    this.tvAccessCodeLabel = tvAccessCodeLabel;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must place getRoot() into a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent, and bind needs that root. The optional parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_access_code, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, after inflation
      // has already run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessCodeBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in declaration order, eight in all, and id always holds the one being tried,
      // so the message after the block names it.
      id = R.id.cl_eye;
      TvConstraintLayout clEye = ViewBindings.findChildViewById(rootView, id);
      if (clEye == null) {
        break missingId;
      }

      id = R.id.et_access_code;
      TvEditView etAccessCode = ViewBindings.findChildViewById(rootView, id);
      if (etAccessCode == null) {
        break missingId;
      }

      id = R.id.icon_eye;
      IconView iconEye = ViewBindings.findChildViewById(rootView, id);
      if (iconEye == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_access_code_label;
      TextView tvAccessCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessCodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TvTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight lookups succeeded to get here. The cast of rootView throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new ActivityAccessCodeBinding((ConstraintLayout) rootView, clEye, etAccessCode,
          iconEye, ivBackground, ivLogo, tvAccessCodeLabel, tvDone, tvTitle);
    }
    // Converts the failing numeric id to its resource name, for example com.lorviro.tv:id/tv_done,
    // before building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
