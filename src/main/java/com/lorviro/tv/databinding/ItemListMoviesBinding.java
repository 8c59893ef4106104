/*
 * Binds the item_list_movies layout so callers can fill the poster, title, time and resolution row
 * of a list entry through typed fields. inflate creates the layout, optionally attaches it, and
 * defers to bind. bind treats the ConstraintLayout root as clMovies and then finds five required
 * children by id. The first absent child stops binding with a NullPointerException that names it,
 * so the constructor is never called with a null child.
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
import com.lorviro.tv.widgets.NiceImageView;

public final class ItemListMoviesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind assigns the root view here, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clMovies;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llResolutions;

  @NonNull
  public final NiceImageView mediaPoster;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemListMoviesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMovies, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llResolutions, @NonNull NiceImageView mediaPoster,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMovies = clMovies;
    this.llBottom = llBottom;
    this.llResolutions = llResolutions;
    this.mediaPoster = mediaPoster;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached; attachToParent true therefore
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_list_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMoviesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every break jumps past the return to the throw after this block.
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException even if
      // all children exist.
      ConstraintLayout clMovies = (ConstraintLayout) rootView;

      // Lookups run in the order ll_bottom, ll_resolutions, media_poster, tv_time, tv_title; with
      // ll_resolutions and tv_time both absent, the error names ll_resolutions.
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_resolutions;
      LinearLayout llResolutions = ViewBindings.findChildViewById(rootView, id);
      if (llResolutions == null) {
        break missingId;
      }

      id = R.id.media_poster;
      NiceImageView mediaPoster = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root is passed both as rootView and as
      // clMovies.
      return new ItemListMoviesBinding((ConstraintLayout) rootView, clMovies, llBottom,
          llResolutions, mediaPoster, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
