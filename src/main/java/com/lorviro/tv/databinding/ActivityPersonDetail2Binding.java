/*
 * Gives typed access to the activity_person_detail2 layout, whose root is a BgCoverView. The root
 * is held in a private rootView_ field, and public fields cover bgCover (the same root object)
 * plus fourteen children found by id. The public rootView field is one of those children, a
 * PersonDetailRootView with id root_view, and is not the layout root. inflate hands the new root
 * to bind, which casts it first and then looks the children up in a fixed order, throwing on the
 * first miss.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.trbox.widget.TrBoxScrollView;
import com.lorviro.tv.R;
import com.lorviro.tv.modules.detail.views.BgCoverView;
import com.lorviro.tv.modules.detail.views.ProfileView;
import com.lorviro.tv.ui.detail.view.PersonDetailRootView;
import com.lorviro.tv.widgets.MediaButtonView;
import com.lorviro.tv.widgets.RoundImageView;

public final class ActivityPersonDetail2Binding implements ViewBinding {
  /**
   * The trailing underscore keeps it apart from the public rootView field, which holds a child
   * view and not this root.
   */
  @NonNull
  private final BgCoverView rootView_;

  /**
   * Same object as rootView_, because bind passes the cast root for both. The layout root is
   * exposed under this public name as well as through getRoot.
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
   * A child with id root_view, not the layout root. Use getRoot or bgCover to reach the root.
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

  /**
   * Private, so the only way in is bind, which supplies the root twice and each child after a
   * non-null check.
   */
  private ActivityPersonDetail2Binding(@NonNull BgCoverView rootView_,
      @NonNull BgCoverView bgCover, @NonNull MediaButtonView mediaBtnView,
      @NonNull ProfileView profileView, @NonNull RoundImageView rivHeard,
      @NonNull TrBoxListRecyclerView rlActor, @NonNull TrBoxListRecyclerView rlDirector,
      @NonNull TrBoxListRecyclerView rlScreenplay, @NonNull RelativeLayout rlTop,
      @NonNull PersonDetailRootView rootView, @NonNull TrBoxScrollView trScrollView,
      @NonNull TextView tvActor, @NonNull TextView tvDirector, @NonNull TextView tvName,
      @NonNull TextView tvScreenplay, @NonNull TextView tvSubTitle) {
    this.rootView_ = rootView_;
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
  }

  @Override
  @NonNull
  public BgCoverView getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityPersonDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here for the same reason as in the other bindings: passing true would
    // return the parent and not the BgCoverView that bind casts.
    View root = inflater.inflate(R.layout.activity_person_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonDetail2Binding bind(@NonNull View rootView) {
    // The cast runs before any lookup. A root that is not a BgCoverView fails with
    // ClassCastException before any missing-view check, and the cast value becomes bgCover.
    final BgCoverView rootView1 = (BgCoverView) rootView;

    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.media_btn_view;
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
      // Named rootView2 because the parameter already uses rootView. It becomes the public
      // rootView field.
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

      // The root is passed twice: cast again for rootView_ and as rootView1 for bgCover, so both
      // fields refer to one view.
      return new ActivityPersonDetail2Binding((BgCoverView) rootView, rootView1, mediaBtnView,
          profileView, rivHeard, rlActor, rlDirector, rlScreenplay, rlTop, rootView2, trScrollView,
          tvActor, tvDirector, tvName, tvScreenplay, tvSubTitle);
    }
    // id holds the id of the failed lookup. For example, if only tv_subTitle is missing, all
    // thirteen earlier lookups pass and the message names tv_subTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
