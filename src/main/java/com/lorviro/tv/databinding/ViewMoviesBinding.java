/*
 * Binds the movies layout, whose ConstraintLayout root holds twelve required children: plain
 * Views, two ConstraintLayout Group helpers, a LinearLayout, a NiceImageView, an IconView and four
 * TextViews. inflate builds a fresh root that is attached to a parent only when asked, and bind
 * resolves each child under that root, using the root itself as clMovies. Binding either fills
 * every field or stops at the first missing ID with an exception naming it. Callers choose between
 * the single-argument inflate, the three-argument inflate and bind on an existing view; all three
 * end in bind.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.NiceImageView;

@SuppressWarnings({"UnusedDeclaration", "ConstantConditions"})
public final class ViewMoviesBinding implements ViewBinding {
  // Typed as ConstraintLayout so getRoot can return it without a cast; bind casts the root to
  // guarantee this.
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final ConstraintLayout clMovies;

  // A ConstraintLayout Group: changing its visibility also changes the visibility of the views it
  // references, so toggling it shows or hides a set of views together.
  @NonNull
  public final Group groupLoadMore;

  @NonNull
  public final Group groupMovies;

  @NonNull
  public final LinearLayout llResolutions;

  // Bound as a plain View, so any view class under this ID is accepted.
  @NonNull
  public final View loadMore;

  @NonNull
  public final NiceImageView mediaPoster;

  @NonNull
  public final View shadow;

  @NonNull
  public final IconView tvMoviesSource;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private ViewMoviesBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull ConstraintLayout clMovies, @NonNull Group groupLoadMore,
      @NonNull Group groupMovies, @NonNull LinearLayout llResolutions, @NonNull View loadMore,
      @NonNull NiceImageView mediaPoster, @NonNull View shadow, @NonNull IconView tvMoviesSource,
      @NonNull TextView tvScore, @NonNull TextView tvSeeAll, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.border = border;
    this.clMovies = clMovies;
    this.groupLoadMore = groupLoadMore;
    this.groupMovies = groupMovies;
    this.llResolutions = llResolutions;
    this.loadMore = loadMore;
    this.mediaPoster = mediaPoster;
    this.shadow = shadow;
    this.tvMoviesSource = tvMoviesSource;
    this.tvScore = tvScore;
    this.tvSeeAll = tvSeeAll;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself; parent is passed only
    // so the inflater can create layout params for that root.
    View root = inflater.inflate(R.layout.view_movies, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, so a caller that passes attachToParent as true must
      // also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoviesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first missing child in this
    // order; for example, a root that lacks border reports border and checks nothing after it.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      // This cast runs after the border lookup, so a root without border reports the missing ID
      // first; otherwise a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout clMovies = (ConstraintLayout) rootView;

      id = R.id.group_load_more;
      Group groupLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (groupLoadMore == null) {
        break missingId;
      }

      id = R.id.group_movies;
      Group groupMovies = ViewBindings.findChildViewById(rootView, id);
      if (groupMovies == null) {
        break missingId;
      }

      id = R.id.ll_resolutions;
      LinearLayout llResolutions = ViewBindings.findChildViewById(rootView, id);
      if (llResolutions == null) {
        break missingId;
      }

      id = R.id.load_more;
      View loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.media_poster;
      // Here media_poster must be a NiceImageView, while ViewMediaLibraryBinding expects a
      // LinearLayout under the same ID; each binding checks only the types of its own layout.
      NiceImageView mediaPoster = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tv_movies_source;
      IconView tvMoviesSource = ViewBindings.findChildViewById(rootView, id);
      if (tvMoviesSource == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_see_all;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the root and clMovies are the same object.
      return new ViewMoviesBinding((ConstraintLayout) rootView, border, clMovies, groupLoadMore,
          groupMovies, llResolutions, loadMore, mediaPoster, shadow, tvMoviesSource, tvScore,
          tvSeeAll, tvSubTitle, tvTitle);
    }
    // Turns the recorded numeric ID into its resource name for the exception message, so the
    // failure names the missing child of view_movies.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
