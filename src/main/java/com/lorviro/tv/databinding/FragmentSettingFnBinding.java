/*
 * Binds the fragment_setting_fn layout, whose root is a LinearLayout, to typed fields. inflate
 * builds the tree and passes its root to bind. bind checks eleven required children in order and
 * throws, naming the first absent ID. The private constructor then reads five more views straight
 * from the root with findViewById, which bind never checks. The eleven checked fields therefore
 * always refer to found views on a returned binding, while the five extra fields hold whatever
 * findViewById returned, which is null when the layout has no such ID.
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

public final class FragmentSettingFnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView icFn;

  @NonNull
  public final IconView icPubNet;

  @NonNull
  public final IconView icSpeed;

  @NonNull
  public final LinearLayout llFn;

  @NonNull
  public final LinearLayout llP2p;

  @NonNull
  public final LinearLayout llPubNet;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final SwitchCompat scP2p;

  @NonNull
  public final TextView tvFnConnectDesc;

  @NonNull
  public final TextView tvFnConnectPreferenceDesc;

  @NonNull
  public final TextView tvP2p;

  /** Rows of the other copy of this tab (unnamed.FnSettingFragment); gone in this layout. */
  @NonNull
  public final LinearLayout llPrivate;

  @NonNull
  public final LinearLayout llAuto;

  @NonNull
  public final IconView icPrivate;

  @NonNull
  public final IconView icAuto;

  /**
   * An unchecked extra, separate from the checked scP2p, tvP2p and llP2p, so a layout without
   * ic_p2p still binds.
   */
  @NonNull
  public final IconView icP2p;

  private FragmentSettingFnBinding(@NonNull LinearLayout rootView, @NonNull IconView icFn,
      @NonNull IconView icPubNet, @NonNull IconView icSpeed, @NonNull LinearLayout llFn,
      @NonNull LinearLayout llP2p, @NonNull LinearLayout llPubNet, @NonNull LinearLayout llSpeed,
      @NonNull SwitchCompat scP2p, @NonNull TextView tvFnConnectDesc,
      @NonNull TextView tvFnConnectPreferenceDesc, @NonNull TextView tvP2p) {
    this.rootView = rootView;
    this.icFn = icFn;
    this.icPubNet = icPubNet;
    this.icSpeed = icSpeed;
    this.llFn = llFn;
    this.llP2p = llP2p;
    this.llPubNet = llPubNet;
    this.llSpeed = llSpeed;
    this.scP2p = scP2p;
    this.tvFnConnectDesc = tvFnConnectDesc;
    this.tvFnConnectPreferenceDesc = tvFnConnectPreferenceDesc;
    this.tvP2p = tvP2p;
    // Unlike findChildViewById, the root's findViewById also matches the root itself before
    // searching its whole tree. A missing ID here leaves the field null instead of throwing.
    this.llPrivate = rootView.findViewById(R.id.ll_private);
    this.llAuto = rootView.findViewById(R.id.ll_auto);
    this.icPrivate = rootView.findViewById(R.id.ic_private);
    this.icAuto = rootView.findViewById(R.id.ic_auto);
    this.icP2p = rootView.findViewById(R.id.ic_p2p);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingFnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingFnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params. The attach, if any, is the separate
    // addView below.
    View root = inflater.inflate(R.layout.fragment_setting_fn, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, so parent must be non-null then.
      parent.addView(root);
    }
    // bind comes after the attach, so a missing ID throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingFnBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and is reported by ID.
    int id;
    // A failed check leaves the block with id holding that ID. Order decides which ID is reported:
    // with both ic_speed and tv_p2p absent, only ic_speed is named.
    missingId: {
      id = R.id.ic_fn;
      IconView icFn = ViewBindings.findChildViewById(rootView, id);
      if (icFn == null) {
        break missingId;
      }

      id = R.id.ic_pub_net;
      IconView icPubNet = ViewBindings.findChildViewById(rootView, id);
      if (icPubNet == null) {
        break missingId;
      }

      id = R.id.ic_speed;
      IconView icSpeed = ViewBindings.findChildViewById(rootView, id);
      if (icSpeed == null) {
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

      // sc_p2p is required while ic_p2p is not, so only the switch's absence makes bind throw.
      id = R.id.sc_p2p;
      SwitchCompat scP2p = ViewBindings.findChildViewById(rootView, id);
      if (scP2p == null) {
        break missingId;
      }

      id = R.id.tv_fn_connect_desc;
      TextView tvFnConnectDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFnConnectDesc == null) {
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

      // Only the eleven checked views are passed. The constructor fetches the other five itself,
      // so those lookups happen only after every check has passed.
      return new FragmentSettingFnBinding((LinearLayout) rootView, icFn, icPubNet, icSpeed, llFn,
          llP2p, llPubNet, llSpeed, scP2p, tvFnConnectDesc, tvFnConnectPreferenceDesc, tvP2p);
    }
    // getResourceName gives the package:id/name form, so an absent ll_pub_net yields a message
    // ending in id/ll_pub_net.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
