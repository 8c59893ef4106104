/*
 * Wraps the view_operate layout, whose root must be a LinearLayoutCompat, and exposes that root
 * plus seven child views as final fields. The inflate overloads create the layout and delegate to
 * bind. bind resolves six children by ID, takes one more from the root itself, and throws naming
 * the first ID that is absent.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.RemainingTime;
import com.lorviro.tv.widgets.TvIconView;

public final class ViewOperateBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final IconView iconPlay;

  public final LinearLayoutCompat llPlay;

  /**
   * Holds the same object as rootView and getRoot().
   */
  public final LinearLayoutCompat operateRoot;

  public final RemainingTime remainingTime;

  public final IconView ticFavorite;

  public final TvIconView ticMore;

  public final IconView ticWatch;

  public final TextView tvPlay;

  private ViewOperateBinding(LinearLayoutCompat rootView, IconView iconPlay,
      LinearLayoutCompat llPlay, LinearLayoutCompat operateRoot, RemainingTime remainingTime,
      IconView ticFavorite, TvIconView ticMore, IconView ticWatch, TextView tvPlay) {
    this.rootView = rootView;
    this.iconPlay = iconPlay;
    this.llPlay = llPlay;
    this.operateRoot = operateRoot;
    this.remainingTime = remainingTime;
    this.ticFavorite = ticFavorite;
    this.ticMore = ticMore;
    this.ticWatch = ticWatch;
    this.tvPlay = tvPlay;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ViewOperateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewOperateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewOperateBinding bind(View rootView) {
    int id;
    // Each step records its ID before the lookup, so a break leaves id naming the first view not
    // found. For example, if icon_play is found but ll_play is absent, the error reports ll_play,
    // and nothing after it is checked.
    missingId: {
      id = R.id.icon_play;
      IconView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayoutCompat llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      // Taken by casting the root instead of by lookup, so it needs no null check and cannot
      // trigger the missing-ID path. A root of any other type throws ClassCastException here,
      // after icon_play and ll_play have already been found.
      LinearLayoutCompat operateRoot = (LinearLayoutCompat) rootView;

      id = R.id.remaining_time;
      RemainingTime remainingTime = ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = R.id.tic_favorite;
      IconView ticFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ticFavorite == null) {
        break missingId;
      }

      id = R.id.tic_more;
      TvIconView ticMore = ViewBindings.findChildViewById(rootView, id);
      if (ticMore == null) {
        break missingId;
      }

      id = R.id.tic_watch;
      IconView ticWatch = ViewBindings.findChildViewById(rootView, id);
      if (ticWatch == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and operateRoot refer to the
      // same object.
      return new ViewOperateBinding((LinearLayoutCompat) rootView, iconPlay, llPlay, operateRoot,
          remainingTime, ticFavorite, ticMore, ticWatch, tvPlay);
    }
    // Converts the recorded integer ID to its resource name, so the exception shows which child
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
