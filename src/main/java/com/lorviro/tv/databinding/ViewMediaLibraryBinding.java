/*
 * Binds the media library layout, whose root is a ConstraintLayout containing a LinearLayout and a
 * TextView. Unlike bindings that inflate into a given parent, inflate here creates a standalone
 * root, attaches it only when asked, and bind works from that root.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

@SuppressWarnings({"UnusedDeclaration", "ConstantConditions"})
public final class ViewMediaLibraryBinding implements ViewBinding {
  // Typed as ConstraintLayout so getRoot can return it without a cast; bind makes this hold by
  // casting the root.
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMedia;

  @NonNull
  public final LinearLayout mediaPoster;

  @NonNull
  public final TextView tvMediaName;

  private ViewMediaLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMedia, @NonNull LinearLayout mediaPoster,
      @NonNull TextView tvMediaName) {
    this.rootView = rootView;
    this.clMedia = clMedia;
    this.mediaPoster = mediaPoster;
    this.tvMediaName = tvMediaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root receives no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMediaLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build layout
    // params for the root, and attaching is done separately below so that bind always receives the
    // layout root rather than parent.
    View root = inflater.inflate(R.layout.view_media_library, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaLibraryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is itself clMedia, so no lookup is needed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      ConstraintLayout clMedia = (ConstraintLayout) rootView;

      id = R.id.media_poster;
      LinearLayout mediaPoster = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster == null) {
        break missingId;
      }

      id = R.id.tv_media_name;
      TextView tvMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaName == null) {
        break missingId;
      }

      // rootView and clMedia refer to the same object.
      return new ViewMediaLibraryBinding((ConstraintLayout) rootView, clMedia, mediaPoster,
          tvMediaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
