/*
 * Binds the account-manager layout, exposing a user-list grid, server name and IP labels, a switch
 * button and other views as final fields. inflate builds the tree and bind fills the fields.
 * clContent is the root itself, cast rather than searched for, so it and getRoot return the same
 * object. The other eight children are looked up beneath the root in order, and the first one
 * missing ends binding with an exception naming its id.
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

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TrimVerticalGridView;
import com.lorviro.tv.widgets.TvTextView;

public final class ActivityAccountManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivFnTag;

  @NonNull
  public final ImageView ivOpenFn;

  @NonNull
  public final TrimVerticalGridView rlUserList;

  @NonNull
  public final TextView tvOtherAccountHint;

  @NonNull
  public final TextView tvServerIp;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TvTextView tvSwitch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind, which passes rootView twice: once as the root and once as
   * clContent.
   */
  private ActivityAccountManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivFnTag,
      @NonNull ImageView ivOpenFn, @NonNull TrimVerticalGridView rlUserList,
      @NonNull TextView tvOtherAccountHint, @NonNull TextView tvServerIp,
      @NonNull TextView tvServerName, @NonNull TvTextView tvSwitch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivFnTag = ivFnTag;
    this.ivOpenFn = ivOpenFn;
    this.rlUserList = rlUserList;
    this.tvOtherAccountHint = tvOtherAccountHint;
    this.tvServerIp = tvServerIp;
    this.tvServerName = tvServerName;
    this.tvSwitch = tvSwitch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; with
    // true, the inflater would return the parent instead. A given parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
    // If attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManagerBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The root container needs no lookup, so this step never breaks to the handler. If rootView
      // is not a ConstraintLayout, it throws ClassCastException before any child is checked.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // id is set before each search so a break carries that view's id; among several missing
      // views, only the first in this order is reported.
      id = R.id.iv_fn_tag;
      ImageView ivFnTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFnTag == null) {
        break missingId;
      }

      id = R.id.iv_open_fn;
      ImageView ivOpenFn = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenFn == null) {
        break missingId;
      }

      id = R.id.rl_user_list;
      TrimVerticalGridView rlUserList = ViewBindings.findChildViewById(rootView, id);
      if (rlUserList == null) {
        break missingId;
      }

      id = R.id.tv_other_account_hint;
      TextView tvOtherAccountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherAccountHint == null) {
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

      id = R.id.tv_switch;
      TvTextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // clContent and the first argument are the same view, so the binding's root and clContent
      // refer to one object.
      return new ActivityAccountManagerBinding((ConstraintLayout) rootView, clContent, ivFnTag,
          ivOpenFn, rlUserList, tvOtherAccountHint, tvServerIp, tvServerName, tvSwitch, tvTitle);
    }
    // The resource name, for example com.lorviro.tv:id/tv_switch, makes the thrown message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
