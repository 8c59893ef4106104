/*
 * Binds the item_movies layout, a ConstraintLayout that holds a poster, a watch icon, a
 * resolutions row, a score, a subtitle, a title and a bottom shadow view. inflate creates the tree
 * and may attach it to a parent before handing it to bind. bind casts the root once for clMovies
 * and once for getRoot, so both refer to the same view, and then resolves seven children by id in
 * a fixed order. The first child that is absent aborts binding with a NullPointerException naming
 * its id.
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

public final class ItemMoviesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clMovies is the root itself, not a nested layout.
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

  /**
   * Despite the text-style name, this view is an IconView, so callers get IconView's API and not
   * TextView's.
   */
  @NonNull
  public final IconView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewBottomShadow;

  private ItemMoviesBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    // This creates a detached item with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item root is returned rather than the parent. When attachToParent is true, parent must
    // be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.item_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoviesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-ConstraintLayout root fails with
      // ClassCastException before any missing-child check.
      ConstraintLayout clMovies = (ConstraintLayout) rootView;

      // Lookups run in the order ic_watch, ll_resolutions, media_poster, tv_score, tv_sub_title,
      // tv_title, view_bottom_shadow. For example, if only tv_score and tv_title are missing, the
      // error names tv_score.
      id = R.id.ic_watch;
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
      // The declared type comes from the assignment target, so the view with this id has to be an
      // IconView.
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

      // Reached only after all seven lookups succeed. The root is passed both as rootView and as
      // clMovies.
      return new ItemMoviesBinding((ConstraintLayout) rootView, clMovies, icWatch, llResolutions,
          mediaPoster, tvScore, tvSubTitle, tvTitle, viewBottomShadow);
    }
    // id holds the lookup that failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
