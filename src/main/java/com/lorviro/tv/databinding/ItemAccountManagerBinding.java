/*
 * Binds the item_account_manager layout to typed, non-null references to its nine child views, so
 * callers reach them without repeated id lookups. Both inflate overloads create the view tree and
 * pass the new root to bind. bind can also take a view inflated elsewhere: it resolves each child
 * by id in a fixed order, then builds the holder through the private constructor. The holder keeps
 * nothing but final references, so one instance stays tied to the single view tree it was built
 * from.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.TvTextView;

public final class ItemAccountManagerBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting
   * visibility on groupAddUser or groupUser shows or hides a whole cluster at once.
   */
  @NonNull
  public final Group groupAddUser;

  @NonNull
  public final Group groupUser;

  @NonNull
  public final ImageView ivAddUser;

  @NonNull
  public final IconView ivUser;

  @NonNull
  public final TvTextView tvAccountLogin;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvAddUser;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private ItemAccountManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupAddUser, @NonNull Group groupUser, @NonNull ImageView ivAddUser,
      @NonNull IconView ivUser, @NonNull TvTextView tvAccountLogin,
      @NonNull TextView tvAccountType, @NonNull TextView tvAddUser, @NonNull TextView tvTag,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.groupAddUser = groupAddUser;
    this.groupUser = groupUser;
    this.ivAddUser = ivAddUser;
    this.ivUser = ivUser;
    this.tvAccountLogin = tvAccountLogin;
    this.tvAccountType = tvAccountType;
    this.tvAddUser = tvAddUser;
    this.tvTag = tvTag;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not applied and nothing is attached; this is
   * the same as inflate(inflater, null, false).
   */
  @NonNull
  public static ItemAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens in the next step, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception comes after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemAccountManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Order matters for the error. If iv_user and tv_tag are both absent, the block exits while
      // id still holds R.id.iv_user, so only iv_user is named.
      id = R.id.group_add_user;
      Group groupAddUser = ViewBindings.findChildViewById(rootView, id);
      if (groupAddUser == null) {
        break missingId;
      }

      id = R.id.group_user;
      Group groupUser = ViewBindings.findChildViewById(rootView, id);
      if (groupUser == null) {
        break missingId;
      }

      id = R.id.iv_add_user;
      ImageView ivAddUser = ViewBindings.findChildViewById(rootView, id);
      if (ivAddUser == null) {
        break missingId;
      }

      id = R.id.iv_user;
      IconView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tv_account_login;
      TvTextView tvAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLogin == null) {
        break missingId;
      }

      id = R.id.tv_account_type;
      TextView tvAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tv_add_user;
      TextView tvAddUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAddUser == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException instead of the missing-view message.
      return new ItemAccountManagerBinding((ConstraintLayout) rootView, groupAddUser, groupUser,
          ivAddUser, ivUser, tvAccountLogin, tvAccountType, tvAddUser, tvTag, tvUserName);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
