/*
 * Gives typed access to the eleven child views of the add-device layout, including host and port
 * edit fields and an HTTPS SwitchCompat. The inflate overloads create the tree from
 * R.layout.activity_add_device and hand it to bind, which resolves each child beneath the root in
 * a fixed order. An instance is created only when every lookup succeeds; otherwise the first
 * missing id becomes the exception message. getRoot exposes the ConstraintLayout root.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvEditView;
import com.lorviro.tv.widgets.TvTextView;

public final class ActivityAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clProtocol;

  @NonNull
  public final TvEditView etIpHost;

  @NonNull
  public final TvEditView etPort;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final SwitchCompat scHttps;

  @NonNull
  public final TvTextView tvConnect;

  @NonNull
  public final TextView tvHttps;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvPort;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private constructor: bind is the only caller and supplies non-null views for all eleven
   * fields.
   */
  private ActivityAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProtocol, @NonNull TvEditView etIpHost,
      @NonNull TvEditView etPort, @NonNull ImageView ivLogo, @NonNull SwitchCompat scHttps,
      @NonNull TvTextView tvConnect, @NonNull TextView tvHttps, @NonNull TextView tvIp,
      @NonNull TextView tvPort, @NonNull TextView tvProtocol, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clProtocol = clProtocol;
    this.etIpHost = etIpHost;
    this.etPort = etPort;
    this.ivLogo = ivLogo;
    this.scHttps = scHttps;
    this.tvConnect = tvConnect;
    this.tvHttps = tvHttps;
    this.tvIp = tvIp;
    this.tvPort = tvPort;
    this.tvProtocol = tvProtocol;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent. Attaching,
    // when requested, happens below through addView.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, after inflation has
    // completed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // clProtocol is a child found by id, separate from the root ConstraintLayout, and is checked
      // first. Each assignment to id comes before its lookup, so a break names that view.
      id = R.id.cl_protocol;
      ConstraintLayout clProtocol = ViewBindings.findChildViewById(rootView, id);
      if (clProtocol == null) {
        break missingId;
      }

      id = R.id.et_ip_host;
      TvEditView etIpHost = ViewBindings.findChildViewById(rootView, id);
      if (etIpHost == null) {
        break missingId;
      }

      id = R.id.et_port;
      TvEditView etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.sc_https;
      SwitchCompat scHttps = ViewBindings.findChildViewById(rootView, id);
      if (scHttps == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TvTextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_https;
      TextView tvHttps = ViewBindings.findChildViewById(rootView, id);
      if (tvHttps == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_port;
      TextView tvPort = ViewBindings.findChildViewById(rootView, id);
      if (tvPort == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven lookups returned a view. Casting rootView assumes the layout's top element is a
      // ConstraintLayout.
      return new ActivityAddDeviceBinding((ConstraintLayout) rootView, clProtocol, etIpHost, etPort,
          ivLogo, scHttps, tvConnect, tvHttps, tvIp, tvPort, tvProtocol, tvTitle);
    }
    // Only the first missing view in lookup order is reported. For example, if both et_port and
    // tv_title were absent, the message names com.lorviro.tv:id/et_port.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
