/*
 * Binds the item_video_server layout: a ConstraintLayout root holding two ConstraintLayout Group
 * helpers, two ImageViews and four TextViews, all required. Both inflate overloads inflate without
 * attaching and end in bind. bind looks up the eight children in declaration order and throws a
 * NullPointerException naming the first missing id. The root is cast to ConstraintLayout only
 * after every child has been found.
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

public final class ItemVideoServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group is a ConstraintLayout helper that takes an id in the layout, so it is looked up and
   * held here like any other child view.
   */
  @NonNull
  public final Group groupAddServer;

  @NonNull
  public final Group groupServer;

  @NonNull
  public final ImageView ivAddServer;

  @NonNull
  public final ImageView ivServer;

  @NonNull
  public final TextView tvAddServer;

  @NonNull
  public final TextView tvServerIp;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvTag;

  private ItemVideoServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupAddServer, @NonNull Group groupServer, @NonNull ImageView ivAddServer,
      @NonNull ImageView ivServer, @NonNull TextView tvAddServer, @NonNull TextView tvServerIp,
      @NonNull TextView tvServerName, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.groupAddServer = groupAddServer;
    this.groupServer = groupServer;
    this.ivAddServer = ivAddServer;
    this.ivServer = ivServer;
    this.tvAddServer = tvAddServer;
    this.tvServerIp = tvServerIp;
    this.tvServerName = tvServerName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item's ConstraintLayout, which bind needs;
    // adding to parent, if requested, happens next.
    View root = inflater.inflate(R.layout.item_video_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoServerBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds its id for the exception below.
    int id;
    missingId: {
      // The Groups are resolved first, so a tree missing group_add_server and tv_tag reports
      // group_add_server, the first failing check.
      id = R.id.group_add_server;
      // Lookups search below the root only, and each result takes the declared type of its
      // variable, here Group; a view of another type under this id would fail with
      // ClassCastException.
      Group groupAddServer = ViewBindings.findChildViewById(rootView, id);
      if (groupAddServer == null) {
        break missingId;
      }

      id = R.id.group_server;
      Group groupServer = ViewBindings.findChildViewById(rootView, id);
      if (groupServer == null) {
        break missingId;
      }

      id = R.id.iv_add_server;
      ImageView ivAddServer = ViewBindings.findChildViewById(rootView, id);
      if (ivAddServer == null) {
        break missingId;
      }

      id = R.id.iv_server;
      ImageView ivServer = ViewBindings.findChildViewById(rootView, id);
      if (ivServer == null) {
        break missingId;
      }

      id = R.id.tv_add_server;
      TextView tvAddServer = ViewBindings.findChildViewById(rootView, id);
      if (tvAddServer == null) {
        break missingId;
      }

      // The text views are checked in the order tv_add_server, tv_server_ip, tv_server_name,
      // tv_tag; whichever is absent first is the id the error message carries.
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

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast to ConstraintLayout then throws
      // ClassCastException if the layout's root has another type.
      return new ItemVideoServerBinding((ConstraintLayout) rootView, groupAddServer, groupServer,
          ivAddServer, ivServer, tvAddServer, tvServerIp, tvServerName, tvTag);
    }
    // Converts the numeric id set before the failing lookup into its resource name, so the message
    // names the missing view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
