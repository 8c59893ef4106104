/*
 * Holds the player layout's ConstraintLayout root and its single required TrimPlayerView child.
 * inflate inflates R.layout.activity_player unattached, adds it to a parent on request, and passes
 * the root to bind, which finds the player view and builds the binding or throws naming the
 * missing ID.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.play.TrimPlayerView;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrimPlayerView trimPlayerView;

  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrimPlayerView trimPlayerView) {
    this.rootView = rootView;
    this.trimPlayerView = trimPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root itself; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its ID.
    int id;
    missingId: {
      id = R.id.trim_player_view;
      TrimPlayerView trimPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (trimPlayerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after the child lookup has succeeded.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, trimPlayerView);
    }
    // Reached only when the lookup returned null; the message carries the full resource name for
    // trim_player_view, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
