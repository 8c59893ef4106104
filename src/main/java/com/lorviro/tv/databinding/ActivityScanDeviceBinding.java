/*
 * Gives typed access to the scan-device screen's ConstraintLayout root and four required children:
 * a logo image, a loading view, a vertical grid and a tips text. inflate builds the tree from
 * R.layout.activity_scan_device without attaching it, adds it to parent only on request, and
 * passes it to bind. bind checks the four IDs in a fixed order and either returns a binding
 * holding them all or throws for the first one absent.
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

import com.lorviro.framework.ui.LoadingView;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TrimVerticalGridView;

public final class ActivityScanDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TrimVerticalGridView tvGridView;

  @NonNull
  public final TextView tvTips;

  /**
   * Only bind calls this, after it has found every argument non-null.
   */
  private ActivityScanDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LoadingView loadingView, @NonNull TrimVerticalGridView tvGridView,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.loadingView = loadingView;
    this.tvGridView = tvGridView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the root that bind casts; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its ID.
    int id;
    missingId: {
      id = R.id.iv_logo;
      // Lookups run in field order; a null result jumps to the throw with id naming this view, and
      // the later views are not searched.
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_grid_view;
      TrimVerticalGridView tvGridView = ViewBindings.findChildViewById(rootView, id);
      if (tvGridView == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all four children were found.
      return new ActivityScanDeviceBinding((ConstraintLayout) rootView, ivLogo, loadingView,
          tvGridView, tvTips);
    }
    // For example, if iv_logo and tv_tips are both absent, id still holds the iv_logo ID, so the
    // message names only iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
