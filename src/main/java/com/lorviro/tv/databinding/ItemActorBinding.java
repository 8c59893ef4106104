/*
 * Holds typed references to the three children of the item_actor layout, whose root is a
 * LinearLayout. The inflate overloads build the tree and pass its root to bind, which resolves
 * each child by id and throws if any is absent, so a returned holder always has all three views.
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
import com.lorviro.tv.widgets.RoundImageView;

public final class ItemActorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivActor;

  @NonNull
  public final TextView tvActorName;

  @NonNull
  public final TextView tvActorRole;

  /**
   * Only bind calls this, after every view has been found.
   */
  private ItemActorBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView ivActor,
      @NonNull TextView tvActorName, @NonNull TextView tvActorRole) {
    this.rootView = rootView;
    this.ivActor = ivActor;
    this.tvActorName = tvActorName;
    this.tvActorRole = tvActorRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_actor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run iv_actor, tv_actor_name, tv_actor_role; if tv_actor_name and tv_actor_role are
      // both missing, the message names tv_actor_name.
      id = R.id.iv_actor;
      RoundImageView ivActor = ViewBindings.findChildViewById(rootView, id);
      if (ivActor == null) {
        break missingId;
      }

      id = R.id.tv_actor_name;
      TextView tvActorName = ViewBindings.findChildViewById(rootView, id);
      if (tvActorName == null) {
        break missingId;
      }

      id = R.id.tv_actor_role;
      TextView tvActorRole = ViewBindings.findChildViewById(rootView, id);
      if (tvActorRole == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ItemActorBinding((LinearLayout) rootView, ivActor, tvActorName, tvActorRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
