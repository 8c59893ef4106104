/*
 * Gives typed access to a TrimVerticalGridView and the EmptyView and ErrorView placed with it in
 * one container, so a screen can switch between the grid and its empty or error state through one
 * object. inflate places the content into parent and binds parent as the root. bind resolves
 * empty_view, error_view and tv_grid_view in that order and throws on the first that is missing.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.EmptyView;
import com.lorviro.tv.widgets.ErrorView;
import com.lorviro.tv.widgets.TrimVerticalGridView;

@SuppressWarnings("all")
public final class LayoutTvGridViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ErrorView errorView;

  /**
   * The grid is looked up last, so if it and a state view are both missing, the state view's id is
   * reported.
   */
  @NonNull
  public final TrimVerticalGridView tvGridView;

  private LayoutTvGridViewBinding(@NonNull View rootView, @NonNull EmptyView emptyView,
      @NonNull ErrorView errorView, @NonNull TrimVerticalGridView tvGridView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.tvGridView = tvGridView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTvGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws before inflation, since the content has nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_tv_grid_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTvGridViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.tv_grid_view;
      TrimVerticalGridView tvGridView = ViewBindings.findChildViewById(rootView, id);
      if (tvGridView == null) {
        break missingId;
      }

      // The root is passed through uncast, so any container holding the three views works.
      return new LayoutTvGridViewBinding(rootView, emptyView, errorView, tvGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
