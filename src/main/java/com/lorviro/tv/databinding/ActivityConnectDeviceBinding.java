/*
 * Inflates the activity_connect_device layout and holds typed references to its root
 * ConstraintLayout and eight child views, so callers read fields instead of searching the view
 * tree. Both inflate overloads end in bind, which looks up every child by ID and builds the
 * instance through the private constructor. All fields are final and set once. A binding exists
 * only when every one of these views was found; otherwise bind throws before any object is
 * created.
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

import com.airbnb.lottie.LottieAnimationView;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvConstraintLayout;

public final class ActivityConnectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TvConstraintLayout clServer;

  @NonNull
  public final TvConstraintLayout clTv;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivServer;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvServerIp;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvTitle;

  private ActivityConnectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TvConstraintLayout clServer, @NonNull TvConstraintLayout clTv,
      @NonNull ImageView ivLogo, @NonNull ImageView ivServer,
      @NonNull LottieAnimationView lottieView, @NonNull TextView tvServerIp,
      @NonNull TextView tvServerName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clServer = clServer;
    this.clTv = clTv;
    this.ivLogo = ivLogo;
    this.ivServer = ivServer;
    this.lottieView = lottieView;
    this.tvServerIp = tvServerIp;
    this.tvServerName = tvServerName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to create layout parameters for the root, and
    // the root is not attached anywhere; the caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attachment is always false here and is done by hand below, so bind receives the layout's own
    // root rather than the parent. When attachToParent is true the parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_connect_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource ID in id before searching, so when a lookup returns null the
    // break leaves id naming exactly that view. Lookups run in this order, and the first absent
    // view is the one reported.
    missingId: {
      id = R.id.cl_server;
      TvConstraintLayout clServer = ViewBindings.findChildViewById(rootView, id);
      if (clServer == null) {
        break missingId;
      }

      id = R.id.cl_tv;
      TvConstraintLayout clTv = ViewBindings.findChildViewById(rootView, id);
      if (clTv == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_server;
      ImageView ivServer = ViewBindings.findChildViewById(rootView, id);
      if (ivServer == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_server_ip;
      TextView tvServerIp = ViewBindings.findChildViewById(rootView, id);
      if (tvServerIp == null) {
        break missingId;
      }

      id = R.id.tv_server_name;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ActivityConnectDeviceBinding((ConstraintLayout) rootView, clServer, clTv, ivLogo,
          ivServer, lottieView, tvServerIp, tvServerName, tvTitle);
    }
    // getResourceName turns the integer ID into its readable resource name, so the exception
    // message identifies which view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
