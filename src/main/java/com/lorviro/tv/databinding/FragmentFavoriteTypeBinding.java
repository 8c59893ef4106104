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

/**
 * Binds the favorite-type fragment layout, whose root is a MultipleStatusView, to that root and to
 * the movies list inside it. bind casts the root first, then finds the single required child and
 * throws if it is missing.
 */
public final class FragmentFavoriteTypeBinding implements ViewBinding {
  @NonNull
  private final MultipleStatusView rootView;

  /**
   * The root view itself, exposed publicly. It is the same object that getRoot returns.
   */
  @NonNull
  public final MultipleStatusView multiView;

  @NonNull
  public final MoviesListView viewMoviesList;

  private FragmentFavoriteTypeBinding(@NonNull MultipleStatusView rootView,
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
  public static FragmentFavoriteTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteTypeBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // before the missing-child check.
    MultipleStatusView multiView = (MultipleStatusView) rootView;
    int id;
    missingId: {
      id = R.id.view_movies_list;
      MoviesListView viewMoviesList = ViewBindings.findChildViewById(rootView, id);
      if (viewMoviesList == null) {
        break missingId;
      }

      // The root is passed twice, filling both the private root field and multiView.
      return new FragmentFavoriteTypeBinding((MultipleStatusView) rootView, multiView, viewMoviesList);
    }
    // Reached only when view_movies_list is absent, since it is the only ID ever assigned to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
