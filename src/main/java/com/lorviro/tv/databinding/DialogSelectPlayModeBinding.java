/*
 * Exposes the twelve children of the dialog_select_play_mode layout as typed fields. These are two
 * ConstraintLayout sections, and the image, icon and text views inside or beside them. inflate
 * produces the tree and passes its root to bind. bind locates each id in the order the fields are
 * declared and either builds a fully populated binding or throws for the first one it cannot find.
 * getRoot returns the LinearLayout at the top.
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
import com.lorviro.tv.widgets.IconView;

public final class DialogSelectPlayModeBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts to LinearLayout, so the layout must start with one or a
   * ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * clDirect and clProxy are looked up directly under rootView by id, like the other fields, not
   * through each other.
   */
  @NonNull
  public final ConstraintLayout clDirect;

  @NonNull
  public final ConstraintLayout clProxy;

  /**
   * Declared as plain ImageView, while the select markers are IconView. The typed assignment in
   * bind casts, so a view of another type under these ids throws ClassCastException.
   */
  @NonNull
  public final ImageView ivCloudIcon;

  @NonNull
  public final IconView ivNasDirectSelect;

  @NonNull
  public final IconView ivNasProxySelect;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvCloudName;

  @NonNull
  public final TextView tvNasDirect;

  @NonNull
  public final TextView tvNasDirectTag;

  @NonNull
  public final TextView tvNasDirectTip;

  @NonNull
  public final TextView tvNasProxy;

  @NonNull
  public final TextView tvNasProxyTip;

  /**
   * Called only from bind. Several parameters share TextView or IconView types, so the argument
   * order in bind must match this list or values land in the wrong fields.
   */
  private DialogSelectPlayModeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDirect, @NonNull ConstraintLayout clProxy,
      @NonNull ImageView ivCloudIcon, @NonNull IconView ivNasDirectSelect,
      @NonNull IconView ivNasProxySelect, @NonNull ImageView ivVip, @NonNull TextView tvCloudName,
      @NonNull TextView tvNasDirect, @NonNull TextView tvNasDirectTag,
      @NonNull TextView tvNasDirectTip, @NonNull TextView tvNasProxy,
      @NonNull TextView tvNasProxyTip) {
    this.rootView = rootView;
    this.clDirect = clDirect;
    this.clProxy = clProxy;
    this.ivCloudIcon = ivCloudIcon;
    this.ivNasDirectSelect = ivNasDirectSelect;
    this.ivNasProxySelect = ivNasProxySelect;
    this.ivVip = ivVip;
    this.tvCloudName = tvCloudName;
    this.tvNasDirect = tvNasDirect;
    this.tvNasDirectTag = tvNasDirectTag;
    this.tvNasDirectTip = tvNasDirectTip;
    this.tvNasProxy = tvNasProxy;
    this.tvNasProxyTip = tvNasProxyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPlayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPlayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the result for bind. The optional addView does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_select_play_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPlayModeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookups follow the field order. Once one fails, later ids are not searched at all.
      id = R.id.cl_direct;
      ConstraintLayout clDirect = ViewBindings.findChildViewById(rootView, id);
      if (clDirect == null) {
        break missingId;
      }

      id = R.id.cl_proxy;
      ConstraintLayout clProxy = ViewBindings.findChildViewById(rootView, id);
      if (clProxy == null) {
        break missingId;
      }

      id = R.id.iv_cloud_icon;
      ImageView ivCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudIcon == null) {
        break missingId;
      }

      id = R.id.iv_nas_direct_select;
      IconView ivNasDirectSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivNasDirectSelect == null) {
        break missingId;
      }

      id = R.id.iv_nas_proxy_select;
      IconView ivNasProxySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivNasProxySelect == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_cloud_name;
      TextView tvCloudName = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudName == null) {
        break missingId;
      }

      id = R.id.tv_nas_direct;
      TextView tvNasDirect = ViewBindings.findChildViewById(rootView, id);
      if (tvNasDirect == null) {
        break missingId;
      }

      id = R.id.tv_nas_direct_tag;
      TextView tvNasDirectTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNasDirectTag == null) {
        break missingId;
      }

      id = R.id.tv_nas_direct_tip;
      TextView tvNasDirectTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNasDirectTip == null) {
        break missingId;
      }

      id = R.id.tv_nas_proxy;
      TextView tvNasProxy = ViewBindings.findChildViewById(rootView, id);
      if (tvNasProxy == null) {
        break missingId;
      }

      id = R.id.tv_nas_proxy_tip;
      TextView tvNasProxyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNasProxyTip == null) {
        break missingId;
      }

      return new DialogSelectPlayModeBinding((LinearLayout) rootView, clDirect, clProxy, ivCloudIcon,
          ivNasDirectSelect, ivNasProxySelect, ivVip, tvCloudName, tvNasDirect, tvNasDirectTag,
          tvNasDirectTip, tvNasProxy, tvNasProxyTip);
    }
    // Only a break reaches here, so id is the failing lookup. For example, without iv_vip the
    // first five lookups succeed and the message names iv_vip's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
