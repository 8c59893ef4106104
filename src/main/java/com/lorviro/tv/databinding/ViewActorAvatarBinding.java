/*
 * Binds the view_actor_avatar layout: a LinearLayoutCompat root with a HorizontalGridView child
 * under id h_grid_view, exposed as hGridView. Both inflate overloads end in bind, so every binding
 * built here has passed the child lookup.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class ViewActorAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This field is non-null once the object is constructed, because bind throws instead of passing
   * a null grid to the constructor.
   */
  @NonNull
  public final HorizontalGridView hGridView;

  private ViewActorAvatarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull HorizontalGridView hGridView) {
    this.rootView = rootView;
    this.hGridView = hGridView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActorAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActorAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_actor_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActorAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.h_grid_view;
      // The result is assigned straight to HorizontalGridView, so a view with this id of another
      // type fails with a ClassCastException.
      HorizontalGridView hGridView = ViewBindings.findChildViewById(rootView, id);
      if (hGridView == null) {
        break missingId;
      }

      return new ViewActorAvatarBinding((LinearLayoutCompat) rootView, hGridView);
    }
    // Reached only when the lookup failed; the message ends with the resource name of h_grid_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
