/*
 * Binds dialog_movies_stream, a LinearLayout holding one Leanback VerticalGridView exposed as
 * listView. inflate delegates to bind, which checks for list_view and throws naming it if it is
 * absent.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class DialogMoviesStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as the grid itself; the binding holds no adapter or state of its own.
   */
  @NonNull
  public final VerticalGridView listView;

  private DialogMoviesStreamBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalGridView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoviesStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoviesStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_movies_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoviesStreamBinding bind(@NonNull View rootView) {
    int id = R.id.list_view;
    // The generic result is cast to VerticalGridView on assignment, so a found view of another
    // class fails here with ClassCastException.
    VerticalGridView listView = ViewBindings.findChildViewById(rootView, id);
    if (listView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Every call returns a new binding object, even when called again on the same root, but each
    // such binding refers to the same views.
    return new DialogMoviesStreamBinding((LinearLayout) rootView, listView);
  }
}
