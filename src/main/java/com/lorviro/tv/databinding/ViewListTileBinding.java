/*
 * Binds the six views of the view_list_tile layout: a leading and a trailing ImageView, title,
 * subtitle and trailing TextViews, and a plain view named viewPoint. The layout is inflated into
 * the caller's parent, so the parent becomes the binding's root. bind resolves each id in a fixed
 * order and throws at the first absent one; otherwise every field is non-null.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class ViewListTileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLeading;

  @NonNull
  public final ImageView ivTrailing;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrailing;

  /**
   * Declared as plain View, so the lookup accepts any view class carrying view_point.
   */
  @NonNull
  public final View viewPoint;

  private ViewListTileBinding(@NonNull View rootView, @NonNull ImageView ivLeading,
      @NonNull ImageView ivTrailing, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTrailing, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.ivLeading = ivLeading;
    this.ivTrailing = ivTrailing;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTrailing = tvTrailing;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_list_tile, parent);
    // If parent already contains views with these ids, lookups may return those instead of the
    // newly inflated ones.
    return bind(parent);
  }

  @NonNull
  public static ViewListTileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Setting id before each search makes a break leave id at the missing view; subsequent lookups
    // are skipped.
    missingId: {
      id = R.id.iv_leading;
      ImageView ivLeading = ViewBindings.findChildViewById(rootView, id);
      if (ivLeading == null) {
        break missingId;
      }

      id = R.id.iv_trailing;
      ImageView ivTrailing = ViewBindings.findChildViewById(rootView, id);
      if (ivTrailing == null) {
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

      id = R.id.tv_trailing;
      TextView tvTrailing = ViewBindings.findChildViewById(rootView, id);
      if (tvTrailing == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      return new ViewListTileBinding(rootView, ivLeading, ivTrailing, tvSubtitle, tvTitle,
          tvTrailing, viewPoint);
    }
    // For example, with only tv_trailing absent, id is R.id.tv_trailing here, the message ends
    // with id/tv_trailing, and view_point is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
