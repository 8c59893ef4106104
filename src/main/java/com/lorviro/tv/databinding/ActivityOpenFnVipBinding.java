/*
 * Binds the activity_open_fn_vip layout: a ConstraintLayout holding a LoginQrView and a title
 * TextView. inflate builds the tree and passes it to bind. bind looks up iv_qr and then tv_title,
 * throwing a NullPointerException naming the first one missing. Otherwise it returns an instance
 * holding both.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.LoginQrView;

public final class ActivityOpenFnVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginQrView ivQr;

  @NonNull
  public final TextView tvTitle;

  private ActivityOpenFnVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginQrView ivQr, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenFnVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenFnVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_fn_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenFnVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the failure path reports the ID that was not found. If
      // iv_qr is present but tv_title is not, the message names tv_title.
      id = R.id.iv_qr;
      LoginQrView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ActivityOpenFnVipBinding((ConstraintLayout) rootView, ivQr, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
