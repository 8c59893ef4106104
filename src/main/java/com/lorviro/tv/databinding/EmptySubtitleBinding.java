/*
 * Binds the empty_subtitle layout, a LinearLayoutCompat root holding a view with id space and a
 * TextView with id status_hint_content. inflate builds the tree and calls bind, which looks up
 * both children in that order and constructs the binding only if both exist.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

/**
 * Both child fields are final and non-null once bind returns.
 */
public final class EmptySubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View space;

  @NonNull
  public final TextView statusHintContent;

  private EmptySubtitleBinding(@NonNull LinearLayoutCompat rootView, @NonNull View space,
      @NonNull TextView statusHintContent) {
    this.rootView = rootView;
    this.space = space;
    this.statusHintContent = statusHintContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptySubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptySubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches the view and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.empty_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptySubtitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // space is checked first, so a layout missing both children reports space rather than
    // status_hint_content.
    missingId: {
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.status_hint_content;
      TextView statusHintContent = ViewBindings.findChildViewById(rootView, id);
      if (statusHintContent == null) {
        break missingId;
      }

      // The cast throws a ClassCastException unless the root is a LinearLayoutCompat.
      return new EmptySubtitleBinding((LinearLayoutCompat) rootView, space, statusHintContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of whichever of the two ids failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
