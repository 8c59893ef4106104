/*
 * Binds the fragment_favorite_type2 layout: a MultipleStatusView root holding a MoviesListView2.
 * bind casts the root to MultipleStatusView for both rootView and multiView, so the two fields
 * hold the same object. view_movies_list is the only child that must be found. inflate builds the
 * tree, optionally attaches it, then delegates to bind.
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
import com.lorviro.tv.widgets.moviesList.MoviesListView2;

public final class FragmentFavoriteType2Binding implements ViewBinding {
  @NonNull
  private final MultipleStatusView rootView;

  /**
   * Refers to the same view that getRoot returns.
   */
  @NonNull
  public final MultipleStatusView multiView;

  @NonNull
  public final MoviesListView2 viewMoviesList;

  private FragmentFavoriteType2Binding(@NonNull MultipleStatusView rootView,
      @NonNull MultipleStatusView multiView, @NonNull MoviesListView2 viewMoviesList) {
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
  public static FragmentFavoriteType2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the addView below is the only place the tree is attached.
    View root = inflater.inflate(R.layout.fragment_favorite_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteType2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // This cast runs before id is first assigned and throws ClassCastException for a root of
      // another type; id needs a value only on the break path, which comes after the assignment
      // below.
      MultipleStatusView multiView = (MultipleStatusView) rootView;

      id = R.id.view_movies_list;
      // The sole required child; if it is absent, the exception names view_movies_list.
      MoviesListView2 viewMoviesList = ViewBindings.findChildViewById(rootView, id);
      if (viewMoviesList == null) {
        break missingId;
      }

      return new FragmentFavoriteType2Binding((MultipleStatusView) rootView, multiView,
          viewMoviesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
