/*
 * Gives typed access to the activity_movies_list layout: its FrameLayout root and nine child views
 * found by id. Both inflate methods end in bind, and a root that is already inflated can be passed
 * to bind directly. bind looks the children up in a fixed order and throws on the first one it
 * cannot find, so a returned object has every field set. All fields are final, so they keep the
 * views found when bind ran.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.EmptyView;
import com.lorviro.tv.widgets.TrimVerticalGridView;
import com.lorviro.tv.widgets.TvFilterView;
import com.lorviro.tv.widgets.TvToolBar;

public final class ActivityMoviesListBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. It is private, so callers reach it only through that method.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView listEmptyView;

  @NonNull
  public final LinearLayout llFold;

  @NonNull
  public final TvFilterView tvFilter;

  @NonNull
  public final TrimVerticalGridView tvFilterList;

  @NonNull
  public final TextView tvFilterText;

  @NonNull
  public final TextView tvFoldType;

  @NonNull
  public final TrimVerticalGridView tvMoviesList;

  @NonNull
  public final TvToolBar tvTopView;

  @NonNull
  public final LinearLayout viewBody;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityMoviesListBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView listEmptyView, @NonNull LinearLayout llFold,
      @NonNull TvFilterView tvFilter, @NonNull TrimVerticalGridView tvFilterList,
      @NonNull TextView tvFilterText, @NonNull TextView tvFoldType,
      @NonNull TrimVerticalGridView tvMoviesList, @NonNull TvToolBar tvTopView,
      @NonNull LinearLayout viewBody) {
    this.rootView = rootView;
    this.listEmptyView = listEmptyView;
    this.llFold = llFold;
    this.tvFilter = tvFilter;
    this.tvFilterList = tvFilterList;
    this.tvFilterText = tvFilterText;
    this.tvFoldType = tvFoldType;
    this.tvMoviesList = tvMoviesList;
    this.tvTopView = tvTopView;
    this.viewBody = viewBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoviesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoviesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. Passing true would make inflate return
    // the parent instead of the layout root, and bind needs the layout root. The parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_movies_list, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoviesListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list_empty_view;
      // findChildViewById returns null when nothing under the root has this id, and that null
      // sends control to the throw below.
      EmptyView listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.ll_fold;
      LinearLayout llFold = ViewBindings.findChildViewById(rootView, id);
      if (llFold == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TvFilterView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_filter_list;
      TrimVerticalGridView tvFilterList = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterList == null) {
        break missingId;
      }

      id = R.id.tv_filter_text;
      TextView tvFilterText = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterText == null) {
        break missingId;
      }

      id = R.id.tv_fold_type;
      TextView tvFoldType = ViewBindings.findChildViewById(rootView, id);
      if (tvFoldType == null) {
        break missingId;
      }

      id = R.id.tv_movies_list;
      TrimVerticalGridView tvMoviesList = ViewBindings.findChildViewById(rootView, id);
      if (tvMoviesList == null) {
        break missingId;
      }

      id = R.id.tv_top_view;
      TvToolBar tvTopView = ViewBindings.findChildViewById(rootView, id);
      if (tvTopView == null) {
        break missingId;
      }

      id = R.id.view_body;
      LinearLayout viewBody = ViewBindings.findChildViewById(rootView, id);
      if (viewBody == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout. The lookups above
      // never check the root's own type.
      return new ActivityMoviesListBinding((FrameLayout) rootView, listEmptyView, llFold, tvFilter,
          tvFilterList, tvFilterText, tvFoldType, tvMoviesList, tvTopView, viewBody);
    }
    // Reached only through a break, so id still holds the id whose lookup failed. For example, if
    // tv_filter is absent, the first two lookups pass and the message names tv_filter's resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
