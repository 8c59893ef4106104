/*
 * Binds the item_grid_movies layout to typed fields. inflate creates the layout and hands its root
 * to bind. bind casts the root, finds each required child by id and builds a holder whose fields
 * are all final. Callers then reach the poster, title, score, resolution row, watch icon,
 * tvSubTitle and shadow through these fields instead of repeated lookups. Binding stops at the
 * first absent child with a NullPointerException naming its id, so a layout missing any of these
 * children never yields a partial binding.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.NiceImageView;

public final class ItemGridMoviesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind assigns the root view itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clMovies;

  @NonNull
  public final IconView icWatch;

  @NonNull
  public final LinearLayout llResolutions;

  @NonNull
  public final NiceImageView mediaPoster;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final IconView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottomShadow;

  private ItemGridMoviesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMovies, @NonNull IconView icWatch,
      @NonNull LinearLayout llResolutions, @NonNull NiceImageView mediaPoster,
      @NonNull TextView tvScore, @NonNull IconView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull View viewBottomShadow) {
    this.rootView = rootView;
    this.clMovies = clMovies;
    this.icWatch = icWatch;
    this.llResolutions = llResolutions;
    this.mediaPoster = mediaPoster;
    this.tvScore = tvScore;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewBottomShadow = viewBottomShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent, so the root's layout params are not built
    // for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and attaching is
    // done below by hand, so when attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_grid_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridMoviesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from any lookup skips the return and falls through to the exception after this
    // block, with id still holding the lookup that failed.
    missingId: {
      // The root itself serves as clMovies, and it is cast before any lookup, so a root that is
      // not a ConstraintLayout fails here with ClassCastException even if every child exists.
      ConstraintLayout clMovies = (ConstraintLayout) rootView;

      id = R.id.ic_watch;
      // findChildViewById searches beneath the root, so these ids must belong to descendants
      // rather than to the root view.
      IconView icWatch = ViewBindings.findChildViewById(rootView, id);
      if (icWatch == null) {
        break missingId;
      }

      id = R.id.ll_resolutions;
      LinearLayout llResolutions = ViewBindings.findChildViewById(rootView, id);
      if (llResolutions == null) {
        break missingId;
      }

      id = R.id.media_poster;
      NiceImageView mediaPoster = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      IconView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom_shadow;
      View viewBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomShadow == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is passed twice, once as rootView
      // and once as clMovies.
      return new ItemGridMoviesBinding((ConstraintLayout) rootView, clMovies, icWatch,
          llResolutions, mediaPoster, tvScore, tvSubTitle, tvTitle, viewBottomShadow);
    }
    // getResourceName turns the numeric id into its full resource name for the message; if
    // tv_score and tv_title were both absent, only tv_score would be named because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
