/*
 * Binds the view_folder_list layout: a LinearLayout root containing a TextView at tv_file_count
 * and a TrimVerticalGridView at tv_folder_list. bind checks the two ids in that order and throws
 * on the first one missing, so a constructed binding always holds both children.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TrimVerticalGridView;

public final class ViewFolderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFileCount;

  @NonNull
  public final TrimVerticalGridView tvFolderList;

  private ViewFolderListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFileCount,
      @NonNull TrimVerticalGridView tvFolderList) {
    this.rootView = rootView;
    this.tvFileCount = tvFileCount;
    this.tvFolderList = tvFolderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the LinearLayout itself, which is what bind casts;
    // passing true would hand back the parent instead.
    View root = inflater.inflate(R.layout.view_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFolderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_file_count;
      TextView tvFileCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCount == null) {
        break missingId;
      }

      // Reassigning id here means a missing grid reports tv_folder_list, while a missing count
      // TextView reports tv_file_count from the step above.
      id = R.id.tv_folder_list;
      TrimVerticalGridView tvFolderList = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderList == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a LinearLayout; any other type throws a
      // ClassCastException.
      return new ViewFolderListBinding((LinearLayout) rootView, tvFileCount, tvFolderList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
