/*
 * Binds the view_movies_list layout. That layout is inflated straight into a caller's container
 * rather than under a root of its own, so the container becomes the binding's root. inflate adds
 * the layout's views to the parent and then passes the parent to bind. bind resolves nineteen
 * children by ID in a fixed order and either stores all of them in final fields or throws on the
 * first one that is missing. Callers then use the fields instead of repeating lookups.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxGarbleListView;
import com.lorviro.trbox.widget.TrBoxVerticalGridView;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.EmptyView;
import com.lorviro.tv.widgets.FilterTabView;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.MediaButtonView;

public final class ViewMoviesListBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container was passed in; bind never casts it.
   */
  private final View rootView;

  public final ConstraintLayout clTitle;

  public final EmptyView emptyView;

  public final FilterTabView filterView;

  public final FrameLayout flHeader;

  public final LinearLayout llFilterResult;

  public final LinearLayout llFolderInfo;

  public final LinearLayoutCompat llMovies;

  public final MediaButtonView mediaBtnView;

  public final ProgressBar pbView;

  public final TrBoxGarbleListView rlFilter;

  public final TrBoxVerticalGridView rlMoviesList;

  public final TextView tvCount;

  public final TextView tvFilterText;

  public final IconView tvPath;

  public final TextView tvPlayRecord;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  public final View vDivider;

  public final View viewTitleDivider;

  private ViewMoviesListBinding(View rootView, ConstraintLayout clTitle, EmptyView emptyView,
      FilterTabView filterView, FrameLayout flHeader, LinearLayout llFilterResult,
      LinearLayout llFolderInfo, LinearLayoutCompat llMovies, MediaButtonView mediaBtnView,
      ProgressBar pbView, TrBoxGarbleListView rlFilter, TrBoxVerticalGridView rlMoviesList,
      TextView tvCount, TextView tvFilterText, IconView tvPath, TextView tvPlayRecord,
      TextView tvSubtitle, TextView tvTitle, View vDivider, View viewTitleDivider) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.emptyView = emptyView;
    this.filterView = filterView;
    this.flHeader = flHeader;
    this.llFilterResult = llFilterResult;
    this.llFolderInfo = llFolderInfo;
    this.llMovies = llMovies;
    this.mediaBtnView = mediaBtnView;
    this.pbView = pbView;
    this.rlFilter = rlFilter;
    this.rlMoviesList = rlMoviesList;
    this.tvCount = tvCount;
    this.tvFilterText = tvFilterText;
    this.tvPath = tvPath;
    this.tvPlayRecord = tvPlayRecord;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
    this.viewTitleDivider = viewTitleDivider;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings in this package, there is no overload without a parent and no attach
   * flag: the parent is required and always receives the inflated views.
   */
  public static ViewMoviesListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Checked before inflation so that a null parent fails with a named message instead of failing
    // later inside the inflater or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent because the root argument is
    // non-null. Its return value is dropped because bind searches parent directly.
    inflater.inflate(R.layout.view_movies_list, parent);
    // Binding parent means the lookups cover every view under it, including views that were there
    // before this call. An existing child with a matching ID could therefore be found in place of
    // the newly inflated one.
    return bind(parent);
  }

  public static ViewMoviesListBinding bind(View rootView) {
    int id;
    // Every step sets id before its lookup and breaks out on null, so only the first missing view
    // in this order is reported. For example, if everything through pb_view is found but rl_filter
    // is absent, the block exits with id equal to R.id.rl_filter, and the remaining eight IDs are
    // never checked.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_view;
      FilterTabView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.fl_header;
      FrameLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.ll_filter_result;
      LinearLayout llFilterResult = ViewBindings.findChildViewById(rootView, id);
      if (llFilterResult == null) {
        break missingId;
      }

      id = R.id.ll_folder_info;
      LinearLayout llFolderInfo = ViewBindings.findChildViewById(rootView, id);
      if (llFolderInfo == null) {
        break missingId;
      }

      id = R.id.ll_movies;
      LinearLayoutCompat llMovies = ViewBindings.findChildViewById(rootView, id);
      if (llMovies == null) {
        break missingId;
      }

      id = R.id.media_btn_view;
      MediaButtonView mediaBtnView = ViewBindings.findChildViewById(rootView, id);
      if (mediaBtnView == null) {
        break missingId;
      }

      id = R.id.pb_view;
      ProgressBar pbView = ViewBindings.findChildViewById(rootView, id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.rl_filter;
      TrBoxGarbleListView rlFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlFilter == null) {
        break missingId;
      }

      id = R.id.rl_movies_list;
      TrBoxVerticalGridView rlMoviesList = ViewBindings.findChildViewById(rootView, id);
      if (rlMoviesList == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_filter_text;
      TextView tvFilterText = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterText == null) {
        break missingId;
      }

      id = R.id.tv_path;
      IconView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_play_record;
      TextView tvPlayRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayRecord == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.view_title_divider;
      View viewTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleDivider == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views. rootView is passed through
      // uncast, whatever its concrete type.
      return new ViewMoviesListBinding(rootView, clTitle, emptyView, filterView, flHeader,
          llFilterResult, llFolderInfo, llMovies, mediaBtnView, pbView, rlFilter, rlMoviesList,
          tvCount, tvFilterText, tvPath, tvPlayRecord, tvSubtitle, tvTitle, vDivider,
          viewTitleDivider);
    }
    // A missing view is reported as a NullPointerException carrying the resource name in
    // package:type/entry form. getResourceName would itself throw if id were not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
