/*
 * Binds the eight child views of the fragment_movie_list layout under a RelativeLayout root: an
 * EmptyView, a fold row with its type label, a count label, a filter list with its text, the movie
 * grid and a divider. inflate inflates the layout detached, attaches it when asked and passes the
 * root to bind. bind resolves each child by ID in a fixed order and builds the binding only when
 * all eight exist. The first missing one aborts with an exception that names its resource.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.EmptyView;
import com.lorviro.tv.widgets.TrimVerticalGridView;

public final class FragmentMovieListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout llFold;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TrimVerticalGridView tvFilterList;

  @NonNull
  public final TextView tvFilterText;

  @NonNull
  public final TextView tvFoldType;

  @NonNull
  public final TrimVerticalGridView tvMoviesList;

  /**
   * Typed as a plain View, so bind accepts a view of any class under view_divider.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private; bind is the only caller, and it passes all nine views non-null.
   */
  private FragmentMovieListBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyView emptyView, @NonNull LinearLayout llFold, @NonNull TextView tvCount,
      @NonNull TrimVerticalGridView tvFilterList, @NonNull TextView tvFilterText,
      @NonNull TextView tvFoldType, @NonNull TrimVerticalGridView tvMoviesList,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.llFold = llFold;
    this.tvCount = tvCount;
    this.tvFilterList = tvFilterList;
    this.tvFilterText = tvFilterText;
    this.tvFoldType = tvFoldType;
    this.tvMoviesList = tvMoviesList;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; the addView below lets bind receive the
    // RelativeLayout itself.
    View root = inflater.inflate(R.layout.fragment_movie_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ll_fold;
      LinearLayout llFold = ViewBindings.findChildViewById(rootView, id);
      if (llFold == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // tv_filter_list and tv_movies_list share TrimVerticalGridView as their type, so only the ID
      // decides which field each one fills.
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

      // Last check; a view of any type with this ID satisfies it.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, the cast throws ClassCastException after all eight
      // lookups have succeeded.
      return new FragmentMovieListBinding((RelativeLayout) rootView, emptyView, llFold, tvCount,
          tvFilterList, tvFilterText, tvFoldType, tvMoviesList, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only one ID is reported even when several views are absent; for example, missing ll_fold and
    // view_divider yields a message naming only ll_fold.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
