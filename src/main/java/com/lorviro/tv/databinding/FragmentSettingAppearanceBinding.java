/*
 * Binds the fragment_setting_appearance layout, whose root is a LinearLayout, to eighteen typed
 * child fields. inflate builds the view tree and passes its root to bind. bind looks up each child
 * by ID in field order and, only if all are found, calls the private constructor with the cast
 * root. Field names are the camelCase form of the IDs; for example, iv_1080 becomes iv1080 and
 * view_bottom_shadow becomes viewBottomShadow. Nothing here sets view state or listeners, so the
 * binding only carries references.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.NiceImageView;

public final class FragmentSettingAppearanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMovies;

  @NonNull
  public final IconView icWatch;

  @NonNull
  public final ImageView iv1080;

  @NonNull
  public final ImageView iv4k;

  /**
   * llResolution and llResolutions are bound to ll_resolution and ll_resolutions, which differ by
   * one letter. Because both are LinearLayouts, swapping those IDs in the layout would not make
   * bind fail.
   */
  @NonNull
  public final LinearLayout llResolution;

  @NonNull
  public final LinearLayout llResolutions;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final LinearLayout llWatch;

  @NonNull
  public final NiceImageView mediaPoster;

  /**
   * The three switches are found by ID only. bind attaches no listeners and reads no checked
   * state, so the caller must set both.
   */
  @NonNull
  public final SwitchCompat scResolution;

  @NonNull
  public final SwitchCompat scScore;

  @NonNull
  public final SwitchCompat scWatched;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvScore;

  /**
   * tvScore and tvScoreView come from the separate IDs tv_score and tv_score_view, and both are
   * TextViews.
   */
  @NonNull
  public final TextView tvScoreView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatched;

  /**
   * Typed as a plain View, so a view of any class carrying this ID satisfies bind.
   */
  @NonNull
  public final View viewBottomShadow;

  private FragmentSettingAppearanceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMovies, @NonNull IconView icWatch, @NonNull ImageView iv1080,
      @NonNull ImageView iv4k, @NonNull LinearLayout llResolution,
      @NonNull LinearLayout llResolutions, @NonNull LinearLayout llScore,
      @NonNull LinearLayout llWatch, @NonNull NiceImageView mediaPoster,
      @NonNull SwitchCompat scResolution, @NonNull SwitchCompat scScore,
      @NonNull SwitchCompat scWatched, @NonNull TextView tvResolution, @NonNull TextView tvScore,
      @NonNull TextView tvScoreView, @NonNull TextView tvTitle, @NonNull TextView tvWatched,
      @NonNull View viewBottomShadow) {
    this.rootView = rootView;
    this.clMovies = clMovies;
    this.icWatch = icWatch;
    this.iv1080 = iv1080;
    this.iv4k = iv4k;
    this.llResolution = llResolution;
    this.llResolutions = llResolutions;
    this.llScore = llScore;
    this.llWatch = llWatch;
    this.mediaPoster = mediaPoster;
    this.scResolution = scResolution;
    this.scScore = scScore;
    this.scWatched = scWatched;
    this.tvResolution = tvResolution;
    this.tvScore = tvScore;
    this.tvScoreView = tvScoreView;
    this.tvTitle = tvTitle;
    this.tvWatched = tvWatched;
    this.viewBottomShadow = viewBottomShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by the addView below when
    // requested, so the returned view is the layout's root.
    View root = inflater.inflate(R.layout.fragment_setting_appearance, parent, false);
    if (attachToParent) {
      // Used only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    // bind follows the attach, so if a lookup throws, the root stays added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingAppearanceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out and is reported by ID.
    int id;
    // A failed check breaks out of the labeled block with id holding that ID. Checks run in field
    // order, so with both iv_4k and tv_title absent, only iv_4k is reported.
    missingId: {
      id = R.id.cl_movies;
      ConstraintLayout clMovies = ViewBindings.findChildViewById(rootView, id);
      if (clMovies == null) {
        break missingId;
      }

      id = R.id.ic_watch;
      IconView icWatch = ViewBindings.findChildViewById(rootView, id);
      if (icWatch == null) {
        break missingId;
      }

      id = R.id.iv_1080;
      ImageView iv1080 = ViewBindings.findChildViewById(rootView, id);
      if (iv1080 == null) {
        break missingId;
      }

      id = R.id.iv_4k;
      ImageView iv4k = ViewBindings.findChildViewById(rootView, id);
      if (iv4k == null) {
        break missingId;
      }

      id = R.id.ll_resolution;
      LinearLayout llResolution = ViewBindings.findChildViewById(rootView, id);
      if (llResolution == null) {
        break missingId;
      }

      id = R.id.ll_resolutions;
      LinearLayout llResolutions = ViewBindings.findChildViewById(rootView, id);
      if (llResolutions == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.ll_watch;
      LinearLayout llWatch = ViewBindings.findChildViewById(rootView, id);
      if (llWatch == null) {
        break missingId;
      }

      id = R.id.media_poster;
      NiceImageView mediaPoster = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster == null) {
        break missingId;
      }

      id = R.id.sc_resolution;
      SwitchCompat scResolution = ViewBindings.findChildViewById(rootView, id);
      if (scResolution == null) {
        break missingId;
      }

      id = R.id.sc_score;
      SwitchCompat scScore = ViewBindings.findChildViewById(rootView, id);
      if (scScore == null) {
        break missingId;
      }

      id = R.id.sc_watched;
      SwitchCompat scWatched = ViewBindings.findChildViewById(rootView, id);
      if (scWatched == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_view;
      TextView tvScoreView = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watched;
      TextView tvWatched = ViewBindings.findChildViewById(rootView, id);
      if (tvWatched == null) {
        break missingId;
      }

      id = R.id.view_bottom_shadow;
      // Checked last, so it is reported only when all seventeen earlier IDs are present.
      View viewBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomShadow == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentSettingAppearanceBinding((LinearLayout) rootView, clMovies, icWatch, iv1080,
          iv4k, llResolution, llResolutions, llScore, llWatch, mediaPoster, scResolution, scScore,
          scWatched, tvResolution, tvScore, tvScoreView, tvTitle, tvWatched, viewBottomShadow);
    }
    // getResourceName yields the full package:id/name form, so an absent sc_score gives a message
    // ending in id/sc_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
