/*
 * Binds the dialog_subtitle_adjust_position layout, a ConstraintLayout root with two ImageView
 * children, to typed fields. Both inflate overloads end in bind, which finds iv_down and then
 * iv_up by ID and throws on the first one missing, so a returned binding holds both views.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class DialogSubtitleAdjustPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivUp;

  /**
   * Private, so only bind creates instances, after both lookups succeed.
   */
  private DialogSubtitleAdjustPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDown, @NonNull ImageView ivUp) {
    this.rootView = rootView;
    this.ivDown = ivDown;
    this.ivUp = ivUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleAdjustPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleAdjustPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; attaching, if wanted, happens in
    // the addView step below.
    View root = inflater.inflate(R.layout.dialog_subtitle_adjust_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleAdjustPositionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_down is looked up first, so if both views were missing the error would name iv_down.
      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DialogSubtitleAdjustPositionBinding((ConstraintLayout) rootView, ivDown, ivUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
