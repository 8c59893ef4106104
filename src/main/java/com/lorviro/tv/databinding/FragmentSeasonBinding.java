/*
 * Binds the fragment_season layout, whose root is a BgCoverView, to typed fields. inflate builds
 * the tree and passes its root to bind. bind casts the root, looks up fourteen required children
 * by ID in a fixed order, and hands them all to the private constructor. The root is stored twice:
 * once as the private rootView returned by getRoot, and once as the public bgCover field, which is
 * the same object. If any required ID is absent, bind throws and no binding is made, so every
 * field of a returned binding refers to a view that was found.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.trbox.widget.TrBoxScrollView;
import com.lorviro.trbox.widget.TrBoxVerticalGridView;
import com.lorviro.tv.R;
import com.lorviro.tv.modules.detail.views.BgCoverView;
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView;
import com.lorviro.tv.ui.detail.view.SeasonDetailRootView;
import com.lorviro.tv.widgets.MediaButtonView;
import com.lorviro.tv.widgets.NiceImageView;
import com.lorviro.tv.widgets.ViewTypeSwitcher;

public final class FragmentSeasonBinding implements ViewBinding {
  @NonNull
  private final BgCoverView rootView;

  /**
   * Same object as rootView. The layout's root serves as this cover view, so it is never looked up
   * by ID.
   */
  @NonNull
  public final BgCoverView bgCover;

  @NonNull
  public final NiceImageView ivPoster;

  @NonNull
  public final MediaButtonView mediaBtnView;

  @NonNull
  public final MediaDetailInfoView mediaDetailView;

  @NonNull
  public final TrBoxListRecyclerView rlEpisode;

  /**
   * Unlike the other rl-prefixed fields, this one is a TrBoxVerticalGridView rather than a
   * TrBoxListRecyclerView.
   */
  @NonNull
  public final TrBoxVerticalGridView rlEpisodeButton;

  @NonNull
  public final TrBoxListRecyclerView rlEpisodeGroup;

  @NonNull
  public final TrBoxListRecyclerView rlMembers;

  @NonNull
  public final TrBoxListRecyclerView rlSeasonsGroup;

  /**
   * A child found by ID, distinct from the BgCoverView root returned by getRoot.
   */
  @NonNull
  public final SeasonDetailRootView seasonRootView;

  @NonNull
  public final TrBoxScrollView trScrollView;

  @NonNull
  public final TextView tvAllEpisode;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView tvSelectText;

  @NonNull
  public final ViewTypeSwitcher viewTypeSwitcher;

  private FragmentSeasonBinding(@NonNull BgCoverView rootView, @NonNull BgCoverView bgCover,
      @NonNull NiceImageView ivPoster, @NonNull MediaButtonView mediaBtnView,
      @NonNull MediaDetailInfoView mediaDetailView, @NonNull TrBoxListRecyclerView rlEpisode,
      @NonNull TrBoxVerticalGridView rlEpisodeButton,
      @NonNull TrBoxListRecyclerView rlEpisodeGroup, @NonNull TrBoxListRecyclerView rlMembers,
      @NonNull TrBoxListRecyclerView rlSeasonsGroup, @NonNull SeasonDetailRootView seasonRootView,
      @NonNull TrBoxScrollView trScrollView, @NonNull TextView tvAllEpisode,
      @NonNull TextView tvMembers, @NonNull TextView tvSelectText,
      @NonNull ViewTypeSwitcher viewTypeSwitcher) {
    this.rootView = rootView;
    this.bgCover = bgCover;
    this.ivPoster = ivPoster;
    this.mediaBtnView = mediaBtnView;
    this.mediaDetailView = mediaDetailView;
    this.rlEpisode = rlEpisode;
    this.rlEpisodeButton = rlEpisodeButton;
    this.rlEpisodeGroup = rlEpisodeGroup;
    this.rlMembers = rlMembers;
    this.rlSeasonsGroup = rlSeasonsGroup;
    this.seasonRootView = seasonRootView;
    this.trScrollView = trScrollView;
    this.tvAllEpisode = tvAllEpisode;
    this.tvMembers = tvMembers;
    this.tvSelectText = tvSelectText;
    this.viewTypeSwitcher = viewTypeSwitcher;
  }

  @Override
  @NonNull
  public BgCoverView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params and never attaches here. Attaching, when
    // asked for, is a separate addView, so the returned root is always the layout's root.
    View root = inflater.inflate(R.layout.fragment_season, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a null parent is not allowed in that case.
      parent.addView(root);
    }
    // Binding happens after the attach, so a lookup failure leaves the root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any ID is checked. bgCover needs no ID because it is the root itself.
      BgCoverView bgCover = (BgCoverView) rootView;

      id = R.id.iv_poster;
      // findChildViewById searches the views under the root, not the root itself, which is why
      // bgCover is taken by casting rather than by lookup.
      NiceImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.media_btn_view;
      MediaButtonView mediaBtnView = ViewBindings.findChildViewById(rootView, id);
      if (mediaBtnView == null) {
        break missingId;
      }

      id = R.id.media_detail_view;
      MediaDetailInfoView mediaDetailView = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailView == null) {
        break missingId;
      }

      // Lookups run in field order, so if both rl_episode and tv_members are absent, only
      // rl_episode is named in the exception.
      id = R.id.rl_episode;
      TrBoxListRecyclerView rlEpisode = ViewBindings.findChildViewById(rootView, id);
      if (rlEpisode == null) {
        break missingId;
      }

      id = R.id.rl_episode_button;
      TrBoxVerticalGridView rlEpisodeButton = ViewBindings.findChildViewById(rootView, id);
      if (rlEpisodeButton == null) {
        break missingId;
      }

      id = R.id.rl_episode_group;
      TrBoxListRecyclerView rlEpisodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlEpisodeGroup == null) {
        break missingId;
      }

      id = R.id.rl_members;
      TrBoxListRecyclerView rlMembers = ViewBindings.findChildViewById(rootView, id);
      if (rlMembers == null) {
        break missingId;
      }

      id = R.id.rl_seasons_group;
      TrBoxListRecyclerView rlSeasonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlSeasonsGroup == null) {
        break missingId;
      }

      id = R.id.season_root_view;
      SeasonDetailRootView seasonRootView = ViewBindings.findChildViewById(rootView, id);
      if (seasonRootView == null) {
        break missingId;
      }

      id = R.id.tr_scroll_view;
      TrBoxScrollView trScrollView = ViewBindings.findChildViewById(rootView, id);
      if (trScrollView == null) {
        break missingId;
      }

      id = R.id.tv_all_episode;
      TextView tvAllEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvAllEpisode == null) {
        break missingId;
      }

      id = R.id.tv_members;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tv_select_text;
      TextView tvSelectText = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectText == null) {
        break missingId;
      }

      id = R.id.view_type_switcher;
      ViewTypeSwitcher viewTypeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeSwitcher == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding root and once as bgCover.
      return new FragmentSeasonBinding((BgCoverView) rootView, bgCover, ivPoster, mediaBtnView,
          mediaDetailView, rlEpisode, rlEpisodeButton, rlEpisodeGroup, rlMembers, rlSeasonsGroup,
          seasonRootView, trScrollView, tvAllEpisode, tvMembers, tvSelectText, viewTypeSwitcher);
    }
    // id still holds the first ID that failed. getResourceName turns it into a package:id/name
    // string, so an absent tr_scroll_view yields a message ending in id/tr_scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
