/*
 * Wraps a layout with a LinearLayoutCompat root and one child view under image_22. Both inflate
 * variants create a new root and end in bind, which requires that child and the root type before
 * calling the private constructor.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

@SuppressWarnings("all")
public final class SkeletonMovieEpisodeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Kept as plain View, so any view class under image_22 is accepted.
   */
  @NonNull
  public final View image22;

  private SkeletonMovieEpisodeDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View image22) {
    this.rootView = rootView;
    this.image22 = image22;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonMovieEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonMovieEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skeleton_movie_episode_detail, parent, false);
    // A null parent is allowed only while attachToParent is false, because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonMovieEpisodeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_22;
      View image22 = ViewBindings.findChildViewById(rootView, id);
      if (image22 == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayoutCompat.
      return new SkeletonMovieEpisodeDetailBinding((LinearLayoutCompat) rootView, image22);
    }
    // A missing image_22 yields a message naming that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
