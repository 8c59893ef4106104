/*
 * Binds a RelativeLayout root with five Buttons, one for each corner plus one in the centre.
 * inflate builds the tree from R.layout.activity_tv and passes its root to bind. bind finds the
 * five buttons by ID in the order bottom-left, bottom-right, centre, top-left, top-right. If all
 * are present, it returns a binding with the root and the buttons; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class ActivityTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBottomLeft;

  @NonNull
  public final Button btnBottomRight;

  @NonNull
  public final Button btnCenter;

  @NonNull
  public final Button btnTopLeft;

  @NonNull
  public final Button btnTopRight;

  /**
   * Private; bind is the only caller and passes non-null buttons in field order.
   */
  private ActivityTvBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBottomLeft,
      @NonNull Button btnBottomRight, @NonNull Button btnCenter, @NonNull Button btnTopLeft,
      @NonNull Button btnTopRight) {
    this.rootView = rootView;
    this.btnBottomLeft = btnBottomLeft;
    this.btnBottomRight = btnBottomRight;
    this.btnCenter = btnCenter;
    this.btnTopLeft = btnTopLeft;
    this.btnTopRight = btnTopRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root, not the parent, comes back for bind; attaching happens
    // afterwards through addView.
    View root = inflater.inflate(R.layout.activity_tv, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when parent is null, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its ID.
    int id;
    missingId: {
      id = R.id.btn_bottom_left;
      // A null result breaks out with id set to btn_bottom_left, and the later buttons are not
      // searched.
      Button btnBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomLeft == null) {
        break missingId;
      }

      id = R.id.btn_bottom_right;
      Button btnBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomRight == null) {
        break missingId;
      }

      id = R.id.btn_center;
      Button btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btn_top_left;
      Button btnTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnTopLeft == null) {
        break missingId;
      }

      id = R.id.btn_top_right;
      Button btnTopRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTopRight == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityTvBinding((RelativeLayout) rootView, btnBottomLeft, btnBottomRight,
          btnCenter, btnTopLeft, btnTopRight);
    }
    // With btn_center missing, the first two lookups succeed and the third breaks, so the message
    // names btn_center by its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
