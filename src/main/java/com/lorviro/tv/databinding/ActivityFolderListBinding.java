/*
 * Binds the activity_folder_list layout, whose root is a MultipleStatusView, to that root and one
 * MoviesListView child. bind needs only one ID lookup, because the root itself fills both the
 * private rootView and the public multiView field.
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

public final class ActivityFolderListBinding implements ViewBinding {
  @NonNull
  private final MultipleStatusView rootView;

  /**
   * Refers to the same object as rootView, giving public typed access to the root.
   */
  @NonNull
  public final MultipleStatusView multiView;

  @NonNull
  public final MoviesListView viewMoviesList;

  private ActivityFolderListBinding(@NonNull MultipleStatusView rootView,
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
  public static ActivityFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFolderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs first and throws ClassCastException, not the missing-view exception, when
      // the root is not a MultipleStatusView. id is still unassigned here, which is allowed
      // because nothing before the lookup below can break out.
      MultipleStatusView multiView = (MultipleStatusView) rootView;

      id = R.id.view_movies_list;
      // The only lookup; when it returns null, the exception below names view_movies_list.
      MoviesListView viewMoviesList = ViewBindings.findChildViewById(rootView, id);
      if (viewMoviesList == null) {
        break missingId;
      }

      return new ActivityFolderListBinding((MultipleStatusView) rootView, multiView,
          viewMoviesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
