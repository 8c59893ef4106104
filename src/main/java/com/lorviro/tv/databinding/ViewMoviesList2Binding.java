/*
 * Binds the children of the view_movies_list2 layout to typed final fields so callers reach each
 * one without their own lookups. inflate attaches the layout's contents to a given parent and
 * hands that parent to bind, which finds each of eighteen children by ID and passes them all to
 * the private constructor. An instance exists only when every lookup succeeded; otherwise bind
 * throws before any object is built. getRoot returns the view the lookups were made against.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.lorviro.tv.widgets.NiceImageView;

import java.util.Objects;

public final class ViewMoviesList2Binding implements ViewBinding {
  /**
   * Holds the exact view given to bind; when reached through inflate this is the caller's parent,
   * not a view created by inflation.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FilterTabView filterView;

  @NonNull
  public final NiceImageView ivLogo;

  @NonNull
  public final LinearLayout llFilterResult;

  @NonNull
  public final LinearLayout llFolderInfo;

  @NonNull
  public final MediaButtonView mediaBtnView;

  @NonNull
  public final ProgressBar pbView;

  @NonNull
  public final TrBoxGarbleListView rlFilter;

  @NonNull
  public final TrBoxVerticalGridView rlMoviesList;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFilterText;

  @NonNull
  public final IconView tvPath;

  @NonNull
  public final TextView tvPlayRecord;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View viewTitleDivider;

  /**
   * Private so that bind is the only entry point, which means every argument has already passed
   * its null check by the time it is stored.
   */
  private ViewMoviesList2Binding(@NonNull View rootView, @NonNull ConstraintLayout clTitle,
      @NonNull EmptyView emptyView, @NonNull FilterTabView filterView,
      @NonNull NiceImageView ivLogo, @NonNull LinearLayout llFilterResult,
      @NonNull LinearLayout llFolderInfo, @NonNull MediaButtonView mediaBtnView,
      @NonNull ProgressBar pbView, @NonNull TrBoxGarbleListView rlFilter,
      @NonNull TrBoxVerticalGridView rlMoviesList, @NonNull TextView tvCount,
      @NonNull TextView tvFilterText, @NonNull IconView tvPath, @NonNull TextView tvPlayRecord,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull View vDivider,
      @NonNull View viewTitleDivider) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.emptyView = emptyView;
    this.filterView = filterView;
    this.ivLogo = ivLogo;
    this.llFilterResult = llFilterResult;
    this.llFolderInfo = llFolderInfo;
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

  /**
   * Returns the lookup root rather than any single child, so callers attach or detach the whole
   * layout through it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoviesList2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the parent is both the attach target and the root handed to bind; a
    // null parent would leave nothing to search.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root this overload attaches the inflated views to parent and returns parent,
    // so the return value carries nothing new and is dropped.
    inflater.inflate(R.layout.view_movies_list2, parent);
    // The parent, now holding the inflated children, becomes the binding root.
    return bind(parent);
  }

  @NonNull
  public static ViewMoviesList2Binding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the code after the block can name it; only a pass where all eighteen are found reaches
    // the return.
    missingId: {
      id = R.id.cl_title;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when rootView is not a ViewGroup, which sends that case to the failure path here.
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

      id = R.id.iv_logo;
      NiceImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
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

      // Lookups run in a fixed order and stop at the first miss, so if both tv_count and tv_title
      // were absent only tv_count would be reported.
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

      // Argument order must match the constructor's parameter list exactly, since several
      // parameters share the type TextView or View and a swap would still compile.
      return new ViewMoviesList2Binding(rootView, clTitle, emptyView, filterView, ivLogo,
          llFilterResult, llFolderInfo, mediaBtnView, pbView, rlFilter, rlMoviesList, tvCount,
          tvFilterText, tvPath, tvPlayRecord, tvSubtitle, tvTitle, vDivider, viewTitleDivider);
    }
    // Reached only after a break; the numeric ID is turned into its full resource name so the
    // message identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the missing view, consistent with the non-null contract
    // declared on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
