/*
 * Binds the view_folder_header layout, a ConstraintLayout holding a LinearLayout, an OperateView,
 * a ProgressBar, a TextView and an IconView. inflate produces the root, and bind resolves the five
 * children in a fixed order, stopping at the first one that is absent. The constructor runs only
 * when all five are found, so the public fields can be read without null checks.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.modules.detail.operate.OperateView;
import com.lorviro.tv.widgets.IconView;

public final class ViewFolderHeaderBinding implements ViewBinding {
  /**
   * This is the ConstraintLayout returned by getRoot. It is private, so callers reach it only
   * through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llPlayRecord;

  @NonNull
  public final OperateView operateView;

  @NonNull
  public final ProgressBar pbView;

  @NonNull
  public final TextView tvPlayRecord;

  @NonNull
  public final IconView tvSource;

  private ViewFolderHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llPlayRecord, @NonNull OperateView operateView,
      @NonNull ProgressBar pbView, @NonNull TextView tvPlayRecord, @NonNull IconView tvSource) {
    this.rootView = rootView;
    this.llPlayRecord = llPlayRecord;
    this.operateView = operateView;
    this.pbView = pbView;
    this.tvPlayRecord = tvPlayRecord;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFolderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFolderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which bind requires to be a
    // ConstraintLayout; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.view_folder_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFolderHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the first missing child.
    // For example, if pb_view is absent, ll_play_record and operate_view are found and id is
    // R.id.pb_view when control leaves the block.
    missingId: {
      id = R.id.ll_play_record;
      LinearLayout llPlayRecord = ViewBindings.findChildViewById(rootView, id);
      if (llPlayRecord == null) {
        break missingId;
      }

      id = R.id.operate_view;
      OperateView operateView = ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.pb_view;
      ProgressBar pbView = ViewBindings.findChildViewById(rootView, id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.tv_play_record;
      TextView tvPlayRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayRecord == null) {
        break missingId;
      }

      id = R.id.tv_source;
      IconView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      return new ViewFolderHeaderBinding((ConstraintLayout) rootView, llPlayRecord, operateView,
          pbView, tvPlayRecord, tvSource);
    }
    // Reached only after a break. It throws with the resource name of the missing id, so no
    // partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
