package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.LoginQrView;

/**
 * Binds the QR-login fragment layout, a ConstraintLayout root, to the QR view and a scan-hint
 * image. bind finds both children in order and throws naming the first missing one. inflate only
 * creates the tree and calls bind.
 */
public final class FragmentLoginQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginQrView ivQr;

  @NonNull
  public final ImageView ivScanHint;

  /**
   * Parameters follow ID order, the same order in which bind looks them up.
   */
  private FragmentLoginQrBinding(@NonNull ConstraintLayout rootView, @NonNull LoginQrView ivQr,
      @NonNull ImageView ivScanHint) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.ivScanHint = ivScanHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. If attachToParent is true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_login_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_qr;
      // Searches below the root only, so the root itself is never matched by this lookup.
      LoginQrView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_scan_hint;
      ImageView ivScanHint = ViewBindings.findChildViewById(rootView, id);
      if (ivScanHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentLoginQrBinding((ConstraintLayout) rootView, ivQr, ivScanHint);
    }
    // If ivQr is absent, the message names iv_qr and iv_scan_hint is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
