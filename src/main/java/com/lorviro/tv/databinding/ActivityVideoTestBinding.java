/*
 * Gives typed access to the activity_video_test layout: a FrameLayout root holding one TrimVideo
 * child found by id. Both inflate methods end in bind, which returns the binding only when that
 * child exists and otherwise throws naming its id.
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

import com.lorviro.player.widget.view.TrimVideo;
import com.lorviro.tv.R;

public final class ActivityVideoTestBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TrimVideo trimVideoPlayer;

  private ActivityVideoTestBinding(@NonNull FrameLayout rootView,
      @NonNull TrimVideo trimVideoPlayer) {
    this.rootView = rootView;
    this.trimVideoPlayer = trimVideoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the FrameLayout root, which bind casts, and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_video_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTestBinding bind(@NonNull View rootView) {
    // The lookup leaves the block with the id if the view is missing.
    int id;
    missingId: {
      id = R.id.trim_video_player;
      TrimVideo trimVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (trimVideoPlayer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout. It runs only after
      // the player lookup succeeded.
      return new ActivityVideoTestBinding((FrameLayout) rootView, trimVideoPlayer);
    }
    // With a single lookup, id here always refers to trim_video_player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
