/*
 * Holds typed references to the views of the person detail layout, whose root is a BgCoverView.
 * Callers get an instance from inflate, which inflates R.layout.activity_person_detail and passes
 * the root to bind, or from bind on a tree that is already inflated. bind looks up fourteen
 * required children by ID in a fixed order and throws on the first one that is absent. The
 * constructor then stores those views and reads five more from the root without that check.
 * getRoot returns the same BgCoverView that bind received.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.trbox.widget.TrBoxScrollView;
import com.lorviro.tv.R;
import com.lorviro.tv.modules.detail.views.BgCoverView;
import com.lorviro.tv.modules.detail.views.ProfileView;
import com.lorviro.tv.ui.detail.view.PersonDetailRootView;
import com.lorviro.tv.widgets.MediaButtonView;
import com.lorviro.tv.widgets.MultipleStateView;
import com.lorviro.tv.widgets.RoundImageView;

public final class ActivityPersonDetailBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; bind passes this same object here and as
   * bgCover.
   */
  @NonNull
  private final BgCoverView rootCover;

  /**
   * Same instance as rootCover, because bind casts the root once and passes it for both
   * parameters.
   */
  @NonNull
  public final BgCoverView bgCover;

  @NonNull
  public final MediaButtonView mediaBtnView;

  @NonNull
  public final ProfileView profileView;

  @NonNull
  public final RoundImageView rivHeard;

  @NonNull
  public final TrBoxListRecyclerView rlActor;

  @NonNull
  public final TrBoxListRecyclerView rlDirector;

  @NonNull
  public final TrBoxListRecyclerView rlScreenplay;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * A child with the ID root_view, not the layout root, which is rootCover.
   */
  @NonNull
  public final PersonDetailRootView rootView;

  @NonNull
  public final TrBoxScrollView trScrollView;

  @NonNull
  public final TextView tvActor;

  @NonNull
  public final TextView tvDirector;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScreenplay;

  @NonNull
  public final TextView tvSubTitle;

  /** Views of the other version's person page (modules.detail.personDetail); gone in this layout. */
  @NonNull
  public final TextView ticFavorite;

  @NonNull
  public final HorizontalGridView hgvActor;

  @NonNull
  public final HorizontalGridView hgvDirector;

  @NonNull
  public final HorizontalGridView hgvScreenplay;

  @NonNull
  public final MultipleStateView pageStateView;

  /**
   * Receives the views bind has already checked; it is private, so instances come only from bind
   * and the inflate methods.
   */
  private ActivityPersonDetailBinding(@NonNull BgCoverView rootCover, @NonNull BgCoverView bgCover,
      @NonNull MediaButtonView mediaBtnView, @NonNull ProfileView profileView,
      @NonNull RoundImageView rivHeard, @NonNull TrBoxListRecyclerView rlActor,
      @NonNull TrBoxListRecyclerView rlDirector, @NonNull TrBoxListRecyclerView rlScreenplay,
      @NonNull RelativeLayout rlTop, @NonNull PersonDetailRootView rootView,
      @NonNull TrBoxScrollView trScrollView, @NonNull TextView tvActor,
      @NonNull TextView tvDirector, @NonNull TextView tvName, @NonNull TextView tvScreenplay,
      @NonNull TextView tvSubTitle) {
    this.rootCover = rootCover;
    this.bgCover = bgCover;
    this.mediaBtnView = mediaBtnView;
    this.profileView = profileView;
    this.rivHeard = rivHeard;
    this.rlActor = rlActor;
    this.rlDirector = rlDirector;
    this.rlScreenplay = rlScreenplay;
    this.rlTop = rlTop;
    this.rootView = rootView;
    this.trScrollView = trScrollView;
    this.tvActor = tvActor;
    this.tvDirector = tvDirector;
    this.tvName = tvName;
    this.tvScreenplay = tvScreenplay;
    this.tvSubTitle = tvSubTitle;
    // These five are read with findViewById on the root after the checked fields are set, and bind
    // does not check them, so an ID with no matching view leaves its field null.
    this.ticFavorite = rootCover.findViewById(R.id.tic_favorite);
    this.hgvActor = rootCover.findViewById(R.id.hgv_actor);
    this.hgvDirector = rootCover.findViewById(R.id.hgv_director);
    this.hgvScreenplay = rootCover.findViewById(R.id.hgv_screenplay);
    this.pageStateView = rootCover.findViewById(R.id.page_state_view);
  }

  @Override
  @NonNull
  public BgCoverView getRoot() {
    return rootCover;
  }

  /**
   * Inflates with no parent, so the root stays unattached and the inflater has no parent to build
   * its layout params from.
   */
  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned View is the layout root itself, which bind must
    // cast; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_person_detail, parent, false);
    // When attachToParent is true and parent is null, the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its ID.
    int id;
    missingId: {
      // The root itself is the background cover; a root of any other type throws
      // ClassCastException here, before any child is checked.
      BgCoverView bgCover = (BgCoverView) rootView;

      id = R.id.media_btn_view;
      // findChildViewById searches below the root by ID and returns null when nothing matches,
      // which sends control to the error path with id still set.
      MediaButtonView mediaBtnView = ViewBindings.findChildViewById(rootView, id);
      if (mediaBtnView == null) {
        break missingId;
      }

      id = R.id.profile_view;
      ProfileView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.riv_heard;
      RoundImageView rivHeard = ViewBindings.findChildViewById(rootView, id);
      if (rivHeard == null) {
        break missingId;
      }

      id = R.id.rl_actor;
      TrBoxListRecyclerView rlActor = ViewBindings.findChildViewById(rootView, id);
      if (rlActor == null) {
        break missingId;
      }

      id = R.id.rl_director;
      TrBoxListRecyclerView rlDirector = ViewBindings.findChildViewById(rootView, id);
      if (rlDirector == null) {
        break missingId;
      }

      id = R.id.rl_screenplay;
      TrBoxListRecyclerView rlScreenplay = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenplay == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Named rootView2 so it does not shadow the rootView parameter, which is still needed for
      // the cast and for the error message.
      PersonDetailRootView rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.tr_scroll_view;
      TrBoxScrollView trScrollView = ViewBindings.findChildViewById(rootView, id);
      if (trScrollView == null) {
        break missingId;
      }

      id = R.id.tv_actor;
      TextView tvActor = ViewBindings.findChildViewById(rootView, id);
      if (tvActor == null) {
        break missingId;
      }

      id = R.id.tv_director;
      TextView tvDirector = ViewBindings.findChildViewById(rootView, id);
      if (tvDirector == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_screenplay;
      TextView tvScreenplay = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenplay == null) {
        break missingId;
      }

      id = R.id.tv_subTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root is passed twice, once as the
      // binding root and once as bgCover.
      return new ActivityPersonDetailBinding((BgCoverView) rootView, bgCover, mediaBtnView,
          profileView, rivHeard, rlActor, rlDirector, rlScreenplay, rlTop, rootView2, trScrollView,
          tvActor, tvDirector, tvName, tvScreenplay, tvSubTitle);
    }
    // Runs only after a break, so id is the first missing view in lookup order; for example, with
    // tv_name absent and every earlier view present, the message ends in a name of the form
    // package:id/tv_name. Views later in the order are never looked up, so only one missing ID is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
