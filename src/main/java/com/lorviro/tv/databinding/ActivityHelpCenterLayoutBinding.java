/*
 * Binds the activity_help_center_layout layout, a LinearLayout root, to an IconView, a LoginQrView
 * and a TextView. Inflation funnels into bind, which looks up the three children in order and
 * builds the binding only when all are present; otherwise it throws with the first absent view's
 * resource name.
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
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.LoginQrView;

public final class ActivityHelpCenterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView icScan;

  /**
   * Declared as LoginQrView, so the view with ID iv_qr must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LoginQrView ivQr;

  @NonNull
  public final TextView tvScan;

  private ActivityHelpCenterLayoutBinding(@NonNull LinearLayout rootView, @NonNull IconView icScan,
      @NonNull LoginQrView ivQr, @NonNull TextView tvScan) {
    this.rootView = rootView;
    this.icScan = icScan;
    this.ivQr = ivQr;
    this.tvScan = tvScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the LinearLayout root itself; when attachToParent is true,
    // the manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help_center_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_scan;
      IconView icScan = ViewBindings.findChildViewById(rootView, id);
      if (icScan == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      LoginQrView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      // Reached only after ic_scan, iv_qr and tv_scan were all found; the root cast to
      // LinearLayout fails for any other root type.
      return new ActivityHelpCenterLayoutBinding((LinearLayout) rootView, icScan, ivQr, tvScan);
    }
    // Throwing here means a layout lacking any of these IDs fails at bind time, instead of later
    // when a field is first used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
