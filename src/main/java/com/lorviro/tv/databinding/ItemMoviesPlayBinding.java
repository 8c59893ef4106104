/*
 * Binds the item_movies_play layout, a ConstraintLayout that holds a poster, a watch icon and
 * text, a Lottie animation, a progress bar, a title and a subtitle. inflate produces the tree,
 * attaches it only on request, and then calls bind. bind first casts the root, which serves as
 * both getRoot and clMovies. It then looks up seven children in a fixed order, and the first
 * missing one stops it with a NullPointerException that names that id. A successful call therefore
 * returns a binding in which every field is non-null.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.NiceImageView;
import com.lorviro.tv.widgets.TvTextView;

public final class ItemMoviesPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clMovies is the same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clMovies;

  @NonNull
  public final ImageView ivWatch;

  /**
   * This view comes from the Lottie library, so animation playback is controlled through its API.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final NiceImageView mediaPoster;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvWatch is a TvTextView, while tvTitle and tvSubTitle are plain TextViews, which matters for
   * any cast done by callers.
   */
  @NonNull
  public final TvTextView tvWatch;

  private ItemMoviesPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMovies, @NonNull ImageView ivWatch,
      @NonNull LottieAnimationView lottieView, @NonNull NiceImageView mediaPoster,
      @NonNull ProgressBar progressBar, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TvTextView tvWatch) {
    this.rootView = rootView;
    this.clMovies = clMovies;
    this.ivWatch = ivWatch;
    this.lottieView = lottieView;
    this.mediaPoster = mediaPoster;
    this.progressBar = progressBar;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoviesPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // This returns an item root that is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoviesPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView needs a non-null parent. Otherwise the item is only
    // sized against parent and left detached.
    View root = inflater.inflate(R.layout.item_movies_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoviesPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type throws ClassCastException even
      // when all children exist.
      ConstraintLayout clMovies = (ConstraintLayout) rootView;

      // The order is iv_watch, lottie_view, media_poster, progressBar, tv_sub_title, tv_title,
      // tv_watch. For example, if only lottie_view and tv_watch are missing, the error names
      // lottie_view.
      id = R.id.iv_watch;
      ImageView ivWatch = ViewBindings.findChildViewById(rootView, id);
      if (ivWatch == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.media_poster;
      NiceImageView mediaPoster = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster == null) {
        break missingId;
      }

      // This id is camel-case, unlike the others, so any lookup elsewhere must use progressBar
      // exactly.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TvTextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // This runs only when all seven children were found, and it hands the root in both as
      // rootView and as clMovies.
      return new ItemMoviesPlayBinding((ConstraintLayout) rootView, clMovies, ivWatch, lottieView,
          mediaPoster, progressBar, tvSubTitle, tvTitle, tvWatch);
    }
    // id still carries the lookup that broke out, which turns a missing child into a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
