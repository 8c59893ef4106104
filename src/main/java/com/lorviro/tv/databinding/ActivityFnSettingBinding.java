/*
 * Binds the activity_fn_setting layout, a LinearLayout root, to fourteen child views: three
 * IconViews, four LinearLayouts, one SwitchCompat and six TextViews. Callers obtain an instance
 * from either inflate overload, both of which pass the inflated root on, or by calling bind on an
 * already inflated view. bind performs one ID lookup per field and constructs the binding only
 * after every lookup succeeds. The fields are final, so the binding keeps pointing at the same
 * view objects for its lifetime.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class ActivityFnSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView ivFn;

  @NonNull
  public final IconView ivPubNet;

  @NonNull
  public final IconView ivSpeed;

  @NonNull
  public final LinearLayout llFn;

  @NonNull
  public final LinearLayout llP2p;

  @NonNull
  public final LinearLayout llPubNet;

  @NonNull
  public final LinearLayout llSpeed;

  /**
   * The only SwitchCompat in the binding. A view with ID sc_p2p of a different class would fail
   * its assignment in bind with ClassCastException.
   */
  @NonNull
  public final SwitchCompat scP2p;

  @NonNull
  public final TextView tvFn;

  @NonNull
  public final TextView tvFnConnectPreference;

  @NonNull
  public final TextView tvFnConnectPreferenceDesc;

  @NonNull
  public final TextView tvP2p;

  @NonNull
  public final TextView tvPubNet;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Private, so an instance can only come from bind, which passes only non-null views.
   */
  private ActivityFnSettingBinding(@NonNull LinearLayout rootView, @NonNull IconView ivFn,
      @NonNull IconView ivPubNet, @NonNull IconView ivSpeed, @NonNull LinearLayout llFn,
      @NonNull LinearLayout llP2p, @NonNull LinearLayout llPubNet, @NonNull LinearLayout llSpeed,
      @NonNull SwitchCompat scP2p, @NonNull TextView tvFn,
      @NonNull TextView tvFnConnectPreference, @NonNull TextView tvFnConnectPreferenceDesc,
      @NonNull TextView tvP2p, @NonNull TextView tvPubNet, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.ivFn = ivFn;
    this.ivPubNet = ivPubNet;
    this.ivSpeed = ivSpeed;
    this.llFn = llFn;
    this.llP2p = llP2p;
    this.llPubNet = llPubNet;
    this.llSpeed = llSpeed;
    this.scP2p = scP2p;
    this.tvFn = tvFn;
    this.tvFnConnectPreference = tvFnConnectPreference;
    this.tvFnConnectPreferenceDesc = tvFnConnectPreferenceDesc;
    this.tvP2p = tvP2p;
    this.tvPubNet = tvPubNet;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFnSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for the root, so
    // the root's layout attributes from the XML are dropped; the container the caller adds it to
    // supplies them instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFnSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the returned view is always the
    // LinearLayout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.activity_fn_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFnSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit. Any null lookup breaks out to the exception
    // below, and the constructor call at the end of the block is reached only when none did.
    missingId: {
      id = R.id.iv_fn;
      IconView ivFn = ViewBindings.findChildViewById(rootView, id);
      if (ivFn == null) {
        break missingId;
      }

      id = R.id.iv_pub_net;
      IconView ivPubNet = ViewBindings.findChildViewById(rootView, id);
      if (ivPubNet == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      IconView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.ll_fn;
      LinearLayout llFn = ViewBindings.findChildViewById(rootView, id);
      if (llFn == null) {
        break missingId;
      }

      id = R.id.ll_p2p;
      LinearLayout llP2p = ViewBindings.findChildViewById(rootView, id);
      if (llP2p == null) {
        break missingId;
      }

      id = R.id.ll_pub_net;
      LinearLayout llPubNet = ViewBindings.findChildViewById(rootView, id);
      if (llPubNet == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      // findChildViewById's result is cast to the declared type, so a view with this ID of a
      // different class throws ClassCastException rather than breaking out.
      id = R.id.sc_p2p;
      SwitchCompat scP2p = ViewBindings.findChildViewById(rootView, id);
      if (scP2p == null) {
        break missingId;
      }

      id = R.id.tv_fn;
      TextView tvFn = ViewBindings.findChildViewById(rootView, id);
      if (tvFn == null) {
        break missingId;
      }

      id = R.id.tv_fn_connect_preference;
      TextView tvFnConnectPreference = ViewBindings.findChildViewById(rootView, id);
      if (tvFnConnectPreference == null) {
        break missingId;
      }

      id = R.id.tv_fn_connect_preference_desc;
      TextView tvFnConnectPreferenceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFnConnectPreferenceDesc == null) {
        break missingId;
      }

      id = R.id.tv_p2p;
      TextView tvP2p = ViewBindings.findChildViewById(rootView, id);
      if (tvP2p == null) {
        break missingId;
      }

      id = R.id.tv_pub_net;
      TextView tvPubNet = ViewBindings.findChildViewById(rootView, id);
      if (tvPubNet == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // All fourteen lookups succeeded, so every constructor argument is non-null. The root cast
      // to LinearLayout throws ClassCastException if the given view is not one.
      return new ActivityFnSettingBinding((LinearLayout) rootView, ivFn, ivPubNet, ivSpeed, llFn,
          llP2p, llPubNet, llSpeed, scP2p, tvFn, tvFnConnectPreference, tvFnConnectPreferenceDesc,
          tvP2p, tvPubNet, tvSpeed);
    }
    // Example: if tv_p2p is absent, the eleven lookups before it succeed, id is left at
    // R.id.tv_p2p, the later lookups are never attempted, and the message ends with that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
