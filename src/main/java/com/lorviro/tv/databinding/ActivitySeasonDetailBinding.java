/*
 * Gives typed access to the activity_season_detail layout, whose root is a MultipleStateView. The
 * root is exposed both through getRoot and through the public pageStateView field. bind finds
 * thirteen children by id in a fixed order. It casts the root in the middle of that order, so
 * which exception a malformed tree raises depends on how far the lookups get. Here bgCover is an
 * ordinary child found by id, not the root.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.modules.detail.actorAvatar.ActorAvatarView;
import com.lorviro.tv.modules.detail.operate.OperateView;
import com.lorviro.tv.modules.detail.views.BgCoverView;
import com.lorviro.tv.modules.detail.views.IntroduceFlowView;
import com.lorviro.tv.modules.detail.views.ProfileView;
import com.lorviro.tv.modules.detail.views.TitleLogoView;
import com.lorviro.tv.modules.detail.views.TvIndexView;
import com.lorviro.tv.widgets.MultipleStateView;
import com.lorviro.tv.widgets.RoundImageView;
import com.lorviro.tv.widgets.TvNestedScrollView;

public final class ActivitySeasonDetailBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot, and the same object as pageStateView.
   */
  @NonNull
  private final MultipleStateView rootView;

  /**
   * Found by id under the root, so here it is a child view and may be anywhere in the root's
   * subtree.
   */
  @NonNull
  public final BgCoverView bgCover;

  @NonNull
  public final ActorAvatarView cvActorAvatar;

  @NonNull
  public final IntroduceFlowView cvIntroduce;

  @NonNull
  public final TvIndexView episodeGroupView;

  @NonNull
  public final HorizontalGridView hgvEpisode;

  @NonNull
  public final HorizontalGridView hgvSeason;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final OperateView operateView;

  /**
   * The layout root itself, not a child. bind fills it by casting rootView and does not look it
   * up.
   */
  @NonNull
  public final MultipleStateView pageStateView;

  @NonNull
  public final ProfileView profileView;

  @NonNull
  public final TitleLogoView titleLogoView;

  @NonNull
  public final TvNestedScrollView tvScroll;

  @NonNull
  public final TextView tvSeason;

  @NonNull
  public final TextView tvTotalEpisode;

  /**
   * Private, so instances come only from bind, which passes the root for both rootView and
   * pageStateView.
   */
  private ActivitySeasonDetailBinding(@NonNull MultipleStateView rootView,
      @NonNull BgCoverView bgCover, @NonNull ActorAvatarView cvActorAvatar,
      @NonNull IntroduceFlowView cvIntroduce, @NonNull TvIndexView episodeGroupView,
      @NonNull HorizontalGridView hgvEpisode, @NonNull HorizontalGridView hgvSeason,
      @NonNull RoundImageView ivCover, @NonNull OperateView operateView,
      @NonNull MultipleStateView pageStateView, @NonNull ProfileView profileView,
      @NonNull TitleLogoView titleLogoView, @NonNull TvNestedScrollView tvScroll,
      @NonNull TextView tvSeason, @NonNull TextView tvTotalEpisode) {
    this.rootView = rootView;
    this.bgCover = bgCover;
    this.cvActorAvatar = cvActorAvatar;
    this.cvIntroduce = cvIntroduce;
    this.episodeGroupView = episodeGroupView;
    this.hgvEpisode = hgvEpisode;
    this.hgvSeason = hgvSeason;
    this.ivCover = ivCover;
    this.operateView = operateView;
    this.pageStateView = pageStateView;
    this.profileView = profileView;
    this.titleLogoView = titleLogoView;
    this.tvScroll = tvScroll;
    this.tvSeason = tvSeason;
    this.tvTotalEpisode = tvTotalEpisode;
  }

  @Override
  @NonNull
  public MultipleStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeasonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeasonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the MultipleStateView root and not the
    // parent. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_season_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeasonDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg_cover;
      BgCoverView bgCover = ViewBindings.findChildViewById(rootView, id);
      if (bgCover == null) {
        break missingId;
      }

      id = R.id.cv_actor_avatar;
      ActorAvatarView cvActorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvActorAvatar == null) {
        break missingId;
      }

      id = R.id.cv_introduce;
      IntroduceFlowView cvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (cvIntroduce == null) {
        break missingId;
      }

      id = R.id.episode_group_view;
      TvIndexView episodeGroupView = ViewBindings.findChildViewById(rootView, id);
      if (episodeGroupView == null) {
        break missingId;
      }

      id = R.id.hgv_episode;
      HorizontalGridView hgvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (hgvEpisode == null) {
        break missingId;
      }

      id = R.id.hgv_season;
      HorizontalGridView hgvSeason = ViewBindings.findChildViewById(rootView, id);
      if (hgvSeason == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.operate_view;
      OperateView operateView = ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      // The cast sits between the lookups, in constructor order. A root of the wrong type throws
      // ClassCastException here only if the first eight lookups all succeeded; otherwise the
      // missing-view exception wins. Moving this line changes which exception such a tree raises.
      MultipleStateView pageStateView = (MultipleStateView) rootView;

      id = R.id.profile_view;
      ProfileView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.title_logo_View;
      TitleLogoView titleLogoView = ViewBindings.findChildViewById(rootView, id);
      if (titleLogoView == null) {
        break missingId;
      }

      id = R.id.tv_scroll;
      TvNestedScrollView tvScroll = ViewBindings.findChildViewById(rootView, id);
      if (tvScroll == null) {
        break missingId;
      }

      id = R.id.tv_season;
      TextView tvSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeason == null) {
        break missingId;
      }

      id = R.id.tv_total_episode;
      TextView tvTotalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEpisode == null) {
        break missingId;
      }

      // The root goes in twice, cast once more for the private rootView and once as pageStateView,
      // so getRoot and pageStateView return the same object.
      return new ActivitySeasonDetailBinding((MultipleStateView) rootView, bgCover, cvActorAvatar,
          cvIntroduce, episodeGroupView, hgvEpisode, hgvSeason, ivCover, operateView,
          pageStateView, profileView, titleLogoView, tvScroll, tvSeason, tvTotalEpisode);
    }
    // id holds the failed id. For example, if tv_season is missing, eleven lookups and the root
    // cast pass before the break, and the message names tv_season.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
