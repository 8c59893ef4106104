/*
 * Gives callers direct fields for the blurred image and the cover image of the view_bg_cover
 * layout instead of repeated id lookups. Both inflate overloads build the view tree and hand its
 * root to bind, which looks up ivBlur and then riv_cover beneath that root. bind either returns an
 * instance holding the root and both children, or throws naming the first id it could not find.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.RoundImageView;

public final class ViewBgCoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView ivBlur;

  @NonNull
  public final RoundImageView rivCover;

  private ViewBgCoverBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView ivBlur,
      @NonNull RoundImageView rivCover) {
    this.rootView = rootView;
    this.ivBlur = ivBlur;
    this.rivCover = rivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBgCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBgCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards lets parent resolve layout params while bind still
    // receives the layout's own root; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_bg_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBgCoverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivBlur;
      RoundImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.riv_cover;
      RoundImageView rivCover = ViewBindings.findChildViewById(rootView, id);
      if (rivCover == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ViewBgCoverBinding((FrameLayout) rootView, ivBlur, rivCover);
    }
    // id still holds the lookup that failed, so a missing riv_cover gives a message ending in
    // id/riv_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
