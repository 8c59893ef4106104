/*
 * Binds the views of the merge layout view_toolbar after they are inflated straight into a
 * caller's ViewGroup, which then serves as the binding's root. inflate adds the layout's children
 * to parent and hands parent to bind. bind looks up five required views in order (search,
 * ll_person, tv_user_name, iv_setting, tv_tab) and throws naming the first one missing. The
 * constructor stores them and also looks up tv_title and right_panel directly on the root, outside
 * that required check.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.ScaleImageView;
import com.lorviro.tv.widgets.TvHorizontalGridView;
import com.lorviro.tv.widgets.TvLinearLayout;

/**
 * Binding for view_toolbar.xml, a merge layout: its views are attached into the parent, which is the root.
 */
public final class ViewToolbarBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ScaleImageView search;

  @NonNull
  public final TvLinearLayout llPerson;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ScaleImageView ivSetting;

  @NonNull
  public final TvHorizontalGridView tvTab;

  /** Title and right panel of the other version's list toolbar (modules.list.movieList); gone here. */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View rightPanel;

  private ViewToolbarBinding(@NonNull ViewGroup rootView, @NonNull ScaleImageView search, @NonNull TvLinearLayout llPerson, @NonNull TextView tvUserName, @NonNull ScaleImageView ivSetting, @NonNull TvHorizontalGridView tvTab) {
    this.rootView = rootView;
    this.search = search;
    this.llPerson = llPerson;
    this.tvUserName = tvUserName;
    this.ivSetting = ivSetting;
    this.tvTab = tvTab;
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.rightPanel = rootView.findViewById(R.id.right_panel);
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout has no root of its own, so a parent is required, and this explicit check
    // throws even for callers that ignore the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, inflate attaches the merged children to parent, so bind
    // receives parent itself as the root.
    inflater.inflate(R.layout.view_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so when a break leaves the block, id still names the
    // view that was missing.
    missingId: {
      id = R.id.search;
      ScaleImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.ll_person;
      TvLinearLayout llPerson = ViewBindings.findChildViewById(rootView, id);
      if (llPerson == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ScaleImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TvHorizontalGridView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      // The cast means bind must be given a ViewGroup: the container the layout was merged into.
      return new ViewToolbarBinding((ViewGroup) rootView, search, llPerson, tvUserName, ivSetting, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
