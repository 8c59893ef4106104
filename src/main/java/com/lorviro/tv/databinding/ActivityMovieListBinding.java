/*
 * Binds the activity_movie_list layout, whose root is a MultipleStatusView that also serves as the
 * multiView field. bind casts the root and looks up the single child view_movies_list. If that
 * child is absent, it throws a NullPointerException naming its ID.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.framework.ui.MultipleStatusView;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.moviesList.MoviesListView;

public final class ActivityMovieListBinding implements ViewBinding {
  @NonNull
  private final MultipleStatusView rootView;

  @NonNull
  public final MultipleStatusView multiView;

  @NonNull
  public final MoviesListView viewMoviesList;

  private ActivityMovieListBinding(@NonNull MultipleStatusView rootView,
      @NonNull MultipleStatusView multiView, @NonNull MoviesListView viewMoviesList) {
    this.rootView = rootView;
    this.multiView = multiView;
    this.viewMoviesList = viewMoviesList;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovieListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_movie_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as multiView, so it is taken by a cast and needs no lookup, and rootView
      // and multiView end up the same object. A root of another type throws ClassCastException
      // here, before the lookup runs.
      MultipleStatusView multiStatusView = (MultipleStatusView) rootView;

      id = R.id.view_movies_list;
      MoviesListView viewMoviesList = ViewBindings.findChildViewById(rootView, id);
      if (viewMoviesList == null) {
        break missingId;
      }

      return new ActivityMovieListBinding((MultipleStatusView) rootView, multiStatusView,
          viewMoviesList);
    }
    // Only view_movies_list can reach this line, since it is the one lookup in the block; id was
    // assigned just before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
