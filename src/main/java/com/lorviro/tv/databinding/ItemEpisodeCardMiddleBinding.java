/*
 * Binds the item_episode_card_middle layout, adding its views straight into a caller's parent and
 * treating that parent as the root. It resolves the same ten child ids, with the same field types,
 * as the large card binding, so code written against one card's fields reads the same on the
 * other. The two bindings differ in their class and in the layout resource they inflate.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.NiceImageView;

public final class ItemEpisodeCardMiddleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clTopCard;

  @NonNull
  public final IconView icWatch;

  @NonNull
  public final NiceImageView ivPoster;

  @NonNull
  public final LinearLayoutCompat llDownCard;

  @NonNull
  public final LinearLayout llResolutions;

  @NonNull
  public final ProgressBar pbEpisode;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvOverview;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemEpisodeCardMiddleBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clTopCard, @NonNull IconView icWatch,
      @NonNull NiceImageView ivPoster, @NonNull LinearLayoutCompat llDownCard,
      @NonNull LinearLayout llResolutions, @NonNull ProgressBar pbEpisode, @NonNull View shadow,
      @NonNull TextView tvOverview, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    // Reached only from bind once all ten lookups have returned non-null views.
    this.rootView = rootView;
    this.clTopCard = clTopCard;
    this.icWatch = icWatch;
    this.ivPoster = ivPoster;
    this.llDownCard = llDownCard;
    this.llResolutions = llResolutions;
    this.pbEpisode = pbEpisode;
    this.shadow = shadow;
    this.tvOverview = tvOverview;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeCardMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the non-null contract at run time, since @NonNull alone does not stop a null parent
    // from arriving here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the layout's views to parent. There is
    // therefore no separate addView step, and the binding is built over parent.
    inflater.inflate(R.layout.item_episode_card_middle, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemEpisodeCardMiddleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The order of these checks fixes which id appears in the exception: with both cl_top_card
      // and tv_time missing, cl_top_card is named.
      id = R.id.cl_top_card;
      ConstraintLayout clTopCard = ViewBindings.findChildViewById(rootView, id);
      if (clTopCard == null) {
        break missingId;
      }

      id = R.id.ic_watch;
      IconView icWatch = ViewBindings.findChildViewById(rootView, id);
      if (icWatch == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      NiceImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.ll_down_card;
      // findChildViewById returns its result cast to the variable's type, so a view with this id
      // that is not a LinearLayoutCompat fails with ClassCastException rather than the
      // missing-view message.
      LinearLayoutCompat llDownCard = ViewBindings.findChildViewById(rootView, id);
      if (llDownCard == null) {
        break missingId;
      }

      id = R.id.ll_resolutions;
      LinearLayout llResolutions = ViewBindings.findChildViewById(rootView, id);
      if (llResolutions == null) {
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

      id = R.id.tv_overview;
      TextView tvOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvOverview == null) {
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

      // The root is passed through uncast, so any View holding these ten children can serve.
      return new ItemEpisodeCardMiddleBinding(rootView, clTopCard, icWatch, ivPoster, llDownCard,
          llResolutions, pbEpisode, shadow, tvOverview, tvTime, tvTitle);
    }
    // The message names the id as package:type/entry, e.g. "com.lorviro.tv:id/pb_episode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
