/*
 * Inflates or wraps the dialog_subtitle_adjust_size layout, a ConstraintLayout root holding one
 * PlayerSelectListView exposed as lvSize. inflate passes the new tree to bind, which returns a
 * binding only if lv_size is found and otherwise throws with its resource name.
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
import com.lorviro.tv.widgets.play.PlayerSelectListView;

public final class DialogSubtitleAdjustSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerSelectListView lvSize;

  /**
   * Private, so instances come only from bind once lvSize has been found.
   */
  private DialogSubtitleAdjustSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerSelectListView lvSize) {
    this.rootView = rootView;
    this.lvSize = lvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleAdjustSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleAdjustSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the return value that bind needs.
    View root = inflater.inflate(R.layout.dialog_subtitle_adjust_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleAdjustSizeBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean lv_size was absent.
    missingId: {
      id = R.id.lv_size;
      PlayerSelectListView lvSize = ViewBindings.findChildViewById(rootView, id);
      if (lvSize == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogSubtitleAdjustSizeBinding((ConstraintLayout) rootView, lvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
