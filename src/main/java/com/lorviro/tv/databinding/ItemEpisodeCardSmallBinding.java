/*
 * Binds the item_episode_card_small layout by inflating it into a caller's parent and using that
 * parent as the root. bind fetches seven required children in a fixed order, among them a Lottie
 * animation view and a progress bar. It builds the binding only when every one is present and
 * otherwise reports the first absent id.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.NiceImageView;

public final class ItemEpisodeCardSmallBinding implements ViewBinding {
  /**
   * Set to the parent container when created through inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final NiceImageView ivPoster;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ProgressBar pbEpisode;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatch;

  private ItemEpisodeCardSmallBinding(@NonNull View rootView, @NonNull NiceImageView ivPoster,
      @NonNull LottieAnimationView lottieView, @NonNull ProgressBar pbEpisode,
      @NonNull View shadow, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvWatch) {
    // Only bind calls this, with all seven views already checked for null.
    this.rootView = rootView;
    this.ivPoster = ivPoster;
    this.lottieView = lottieView;
    this.pbEpisode = pbEpisode;
    this.shadow = shadow;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeCardSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because this inflate requires an existing container and the
    // annotation itself enforces nothing.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, then binds over parent, so the caller receives a
    // binding whose getRoot is its own container.
    inflater.inflate(R.layout.item_episode_card_small, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemEpisodeCardSmallBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_poster;
      NiceImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      // LottieAnimationView comes from the Lottie library. A view with this id of another type
      // fails the assignment with ClassCastException instead of the missing-view error.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.pb_episode;
      ProgressBar pbEpisode = ViewBindings.findChildViewById(rootView, id);
      if (pbEpisode == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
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

      id = R.id.tv_watch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // At this point all seven views were found under rootView, which is stored without any cast.
      return new ItemEpisodeCardSmallBinding(rootView, ivPoster, lottieView, pbEpisode, shadow,
          tvTime, tvTitle, tvWatch);
    }
    // Reports only the first missing id, e.g. "com.lorviro.tv:id/tv_watch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
