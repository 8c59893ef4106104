/*
 * Binds the teleplay fragment layout's views to typed fields. The inflate overloads build the
 * layout and pass its root to bind. bind casts the root to BgCoverView, then finds six required
 * children by id in a fixed order and builds the binding only if all are present. Otherwise it
 * throws with the first missing id. The root fills two fields, the private getRoot value and the
 * public bgCover, so both refer to one view.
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

import com.lorviro.trbox.widget.TrBoxScrollView;
import com.lorviro.trbox.widget.TrBoxVerticalGridView;
import com.lorviro.tv.R;
import com.lorviro.tv.modules.detail.views.BgCoverView;
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView;
import com.lorviro.tv.ui.detail.view.TeleplayRootView;
import com.lorviro.tv.widgets.MediaButtonView;

/**
 * 剧集 Fragment 的视图绑定
 */
public final class FragmentTeleplayBinding implements ViewBinding {
  /**
   * Same instance as bgCover; this is the value returned by getRoot.
   */
  @NonNull
  private final BgCoverView rootCover;

  @NonNull
  public final BgCoverView bgCover;

  @NonNull
  public final MediaButtonView mediaBtnView;

  @NonNull
  public final MediaDetailInfoView mediaDetailView;

  @NonNull
  public final TrBoxVerticalGridView rlSeasons;

  /**
   * Child view with id root_view, separate from the binding root that getRoot returns.
   */
  @NonNull
  public final TeleplayRootView rootView;

  @NonNull
  public final TrBoxScrollView trScrollView;

  @NonNull
  public final TextView tvSeasonsCount;

  private FragmentTeleplayBinding(@NonNull BgCoverView rootCover, @NonNull BgCoverView bgCover,
      @NonNull MediaButtonView mediaBtnView, @NonNull MediaDetailInfoView mediaDetailView,
      @NonNull TrBoxVerticalGridView rlSeasons, @NonNull TeleplayRootView rootView,
      @NonNull TrBoxScrollView trScrollView, @NonNull TextView tvSeasonsCount) {
    this.rootCover = rootCover;
    this.bgCover = bgCover;
    this.mediaBtnView = mediaBtnView;
    this.mediaDetailView = mediaDetailView;
    this.rlSeasons = rlSeasons;
    this.rootView = rootView;
    this.trScrollView = trScrollView;
    this.tvSeasonsCount = tvSeasonsCount;
  }

  @Override
  @NonNull
  public BgCoverView getRoot() {
    return rootCover;
  }

  @NonNull
  public static FragmentTeleplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeleplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root layout params from the parent.
    // The view is added below only on request.
    View root = inflater.inflate(R.layout.fragment_teleplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeleplayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is the cover view, so no lookup is made for it. The cast runs before any
      // id is tried, so a root of another type fails with ClassCastException instead of the
      // missing-view message.
      BgCoverView bgCover = (BgCoverView) rootView;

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

      id = R.id.rl_seasons;
      TrBoxVerticalGridView rlSeasons = ViewBindings.findChildViewById(rootView, id);
      if (rlSeasons == null) {
        break missingId;
      }

      id = R.id.root_view;
      // The trailing underscore keeps this child apart from the rootView parameter, which holds
      // the layout root.
      TeleplayRootView rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tr_scroll_view;
      TrBoxScrollView trScrollView = ViewBindings.findChildViewById(rootView, id);
      if (trScrollView == null) {
        break missingId;
      }

      id = R.id.tv_seasons_count;
      TextView tvSeasonsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonsCount == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootCover and bgCover end up as the
      // same object.
      return new FragmentTeleplayBinding((BgCoverView) rootView, bgCover, mediaBtnView,
          mediaDetailView, rlSeasons, rootView_, trScrollView, tvSeasonsCount);
    }
    // id still holds the lookup that failed. For example, a missing rl_seasons leaves
    // R.id.rl_seasons here after the two earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
