/*
 * Binds the three views of the view_login_qr layout: a loading ImageView, a QR ImageView and a
 * LinearLayoutCompat error container. inflate adds the layout's views to the caller's parent and
 * binds that parent, so getRoot returns the parent. bind checks iv_loading, iv_qr and
 * ll_error_refresh in that order and throws at the first one missing.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class ViewLoginQrBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayoutCompat llErrorRefresh;

  private ViewLoginQrBinding(@NonNull View rootView, @NonNull ImageView ivLoading,
      @NonNull ImageView ivQr, @NonNull LinearLayoutCompat llErrorRefresh) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.ivQr = ivQr;
    this.llErrorRefresh = llErrorRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginQrBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_login_qr, parent);
    // The lookups search the whole parent, so views it held before inflation are searched as well.
    return bind(parent);
  }

  @NonNull
  public static ViewLoginQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ll_error_refresh;
      // The lookup casts to LinearLayoutCompat; a view of another class with this id throws
      // ClassCastException instead of breaking out.
      LinearLayoutCompat llErrorRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llErrorRefresh == null) {
        break missingId;
      }

      return new ViewLoginQrBinding(rootView, ivLoading, ivQr, llErrorRefresh);
    }
    // For example, if iv_qr is missing, id holds R.id.iv_qr and the message ends in id/iv_qr, even
    // if ll_error_refresh is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
