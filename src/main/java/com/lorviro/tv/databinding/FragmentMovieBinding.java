/*
 * Binds the R.layout.fragment_movie view tree to typed fields, so callers reach its child views
 * without their own findViewById calls. Either inflate overload creates the tree and hands its
 * root to bind, or a caller passes an already inflated root straight to bind. bind looks up each
 * child by id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. Only when every lookup succeeds does it build the
 * binding, which then just holds the found views and returns the root from getRoot.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.trbox.widget.TrBoxScrollView;
import com.lorviro.tv.R;
import com.lorviro.tv.modules.detail.views.BgCoverView;
import com.lorviro.tv.modules.detail.views.FileInfoView;
import com.lorviro.tv.modules.detail.views.VideoInfoView;
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView;
import com.lorviro.tv.ui.detail.view.MoviesDetailRootView;
import com.lorviro.tv.ui.detail.view.VideoRecyclerView;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.MediaButtonView;

/**
 * @Description 影片详情组件
 */
public final class FragmentMovieBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind passes the same BgCoverView object here
   * and into bgCover, so both fields point at one view.
   */
  @NonNull
  private final BgCoverView rootView_;

  @NonNull
  public final BgCoverView bgCover;

  @NonNull
  public final FileInfoView fileInfoView;

  @NonNull
  public final IconView icAudio;

  @NonNull
  public final IconView icSubtitle;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final LinearLayoutCompat llAudioRoot;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llSelectMedia;

  @NonNull
  public final LinearLayout llSubtitle;

  @NonNull
  public final LinearLayoutCompat llVideoRoot;

  @NonNull
  public final MediaButtonView mediaBtnView;

  @NonNull
  public final MediaDetailInfoView mediaDetailView;

  @NonNull
  public final ProgressBar pbView;

  @NonNull
  public final TrBoxListRecyclerView rlMembers;

  @NonNull
  public final VideoRecyclerView rlVideo;

  /**
   * This is not the layout root despite its name. It is the child with id root_view, which bind
   * keeps in a local named rootView_ and passes in this position, while the true root sits in the
   * private rootView_ field.
   */
  @NonNull
  public final MoviesDetailRootView rootView;

  @NonNull
  public final TrBoxScrollView trScrollView;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView tvPlayRecord;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final VideoInfoView videoInfoView;

  /**
   * Private so that instances come only from bind, where every argument has already been found.
   * The arguments are stored as given, with no checks of their own.
   */
  private FragmentMovieBinding(@NonNull BgCoverView rootView_, @NonNull BgCoverView bgCover,
      @NonNull FileInfoView fileInfoView, @NonNull IconView icAudio, @NonNull IconView icSubtitle,
      @NonNull LinearLayout llAudio, @NonNull LinearLayoutCompat llAudioRoot,
      @NonNull LinearLayout llProgress, @NonNull LinearLayout llSelectMedia,
      @NonNull LinearLayout llSubtitle, @NonNull LinearLayoutCompat llVideoRoot,
      @NonNull MediaButtonView mediaBtnView, @NonNull MediaDetailInfoView mediaDetailView,
      @NonNull ProgressBar pbView, @NonNull TrBoxListRecyclerView rlMembers,
      @NonNull VideoRecyclerView rlVideo, @NonNull MoviesDetailRootView rootView,
      @NonNull TrBoxScrollView trScrollView, @NonNull TextView tvAudio,
      @NonNull TextView tvMembers, @NonNull TextView tvPlayRecord, @NonNull TextView tvSubtitle,
      @NonNull VideoInfoView videoInfoView) {
    this.rootView_ = rootView_;
    this.bgCover = bgCover;
    this.fileInfoView = fileInfoView;
    this.icAudio = icAudio;
    this.icSubtitle = icSubtitle;
    this.llAudio = llAudio;
    this.llAudioRoot = llAudioRoot;
    this.llProgress = llProgress;
    this.llSelectMedia = llSelectMedia;
    this.llSubtitle = llSubtitle;
    this.llVideoRoot = llVideoRoot;
    this.mediaBtnView = mediaBtnView;
    this.mediaDetailView = mediaDetailView;
    this.pbView = pbView;
    this.rlMembers = rlMembers;
    this.rlVideo = rlVideo;
    this.rootView = rootView;
    this.trScrollView = trScrollView;
    this.tvAudio = tvAudio;
    this.tvMembers = tvMembers;
    this.tvPlayRecord = tvPlayRecord;
    this.tvSubtitle = tvSubtitle;
    this.videoInfoView = videoInfoView;
  }

  /**
   * Returns the cover view that is the tree's root, not the MoviesDetailRootView held in the
   * public rootView field.
   */
  @Override
  @NonNull
  public BgCoverView getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout attributes are not resolved
   * against a parent; the caller decides where the returned root goes.
   */
  @NonNull
  public static FragmentMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent, because the parent is dereferenced to add
   * the root; a null parent with true throws NullPointerException.
   */
  @NonNull
  public static FragmentMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached while still passing parent, so the inflater can build layout
    // params for the root from the parent. Attaching separately below keeps root as the inflated
    // layout itself rather than the parent, which bind needs as its root.
    View root = inflater.inflate(R.layout.fragment_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, as long as it is a BgCoverView that contains every
   * required id. The lookups run in field order, so when several ids are missing the exception
   * names the first, for example file_info_view before ic_audio.
   */
  @NonNull
  public static FragmentMovieBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried, so the
    // code after the block reports exactly that view. The return inside the block is reached only
    // when every lookup found something.
    missingId: {
      // The root itself is the cover view, so no lookup is done for it. If rootView is not a
      // BgCoverView, this cast throws ClassCastException before any child is looked up.
      BgCoverView bgCover = (BgCoverView) rootView;

      // id is assigned on its own line before each lookup because the failure path after the block
      // reads it once the break has happened.
      id = R.id.file_info_view;
      FileInfoView fileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoView == null) {
        break missingId;
      }

      id = R.id.ic_audio;
      IconView icAudio = ViewBindings.findChildViewById(rootView, id);
      if (icAudio == null) {
        break missingId;
      }

      id = R.id.ic_subtitle;
      IconView icSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (icSubtitle == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayout llAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.ll_audio_root;
      LinearLayoutCompat llAudioRoot = ViewBindings.findChildViewById(rootView, id);
      if (llAudioRoot == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_select_media;
      LinearLayout llSelectMedia = ViewBindings.findChildViewById(rootView, id);
      if (llSelectMedia == null) {
        break missingId;
      }

      id = R.id.ll_subtitle;
      LinearLayout llSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitle == null) {
        break missingId;
      }

      id = R.id.ll_video_root;
      LinearLayoutCompat llVideoRoot = ViewBindings.findChildViewById(rootView, id);
      if (llVideoRoot == null) {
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

      id = R.id.pb_view;
      ProgressBar pbView = ViewBindings.findChildViewById(rootView, id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.rl_members;
      TrBoxListRecyclerView rlMembers = ViewBindings.findChildViewById(rootView, id);
      if (rlMembers == null) {
        break missingId;
      }

      id = R.id.rl_video;
      VideoRecyclerView rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Holds a MoviesDetailRootView child. It shares its name with the private root field, but
      // the two are different views; this one goes to the constructor's rootView parameter.
      MoviesDetailRootView rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tr_scroll_view;
      TrBoxScrollView trScrollView = ViewBindings.findChildViewById(rootView, id);
      if (trScrollView == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_members;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tv_play_record;
      TextView tvPlayRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayRecord == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.video_info_view;
      VideoInfoView videoInfoView = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoView == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field; it is the same object already
      // held in bgCover.
      return new FragmentMovieBinding((BgCoverView) rootView, bgCover, fileInfoView, icAudio,
          icSubtitle, llAudio, llAudioRoot, llProgress, llSelectMedia, llSubtitle, llVideoRoot,
          mediaBtnView, mediaDetailView, pbView, rlMembers, rlVideo, rootView_, trScrollView,
          tvAudio, tvMembers, tvPlayRecord, tvSubtitle, videoInfoView);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message says
    // exactly which view of the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
