/*
 * Turns the item_main_media_library_list layout into a binding that holds a list view and a
 * media-name text. The inflate overloads create the view tree and delegate to bind, so a view
 * built elsewhere from the same layout can be bound the same way. bind requires the root to be a
 * HomeItemMediaLibraryListView and both children to be present by id. Otherwise it fails with a
 * ClassCastException or with a NullPointerException carrying the resource name.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.tv.R;
import com.lorviro.tv.ui.main.view.HomeItemMediaLibraryListView;

/**
 * Instances come only from bind, so every field is checked non-null before construction.
 */
public final class ItemMainMediaLibraryListBinding implements ViewBinding {
  @NonNull
  private final HomeItemMediaLibraryListView rootView;

  @NonNull
  public final TrBoxListRecyclerView tbListView;

  @NonNull
  public final TextView tvMediaName;

  private ItemMainMediaLibraryListBinding(@NonNull HomeItemMediaLibraryListView rootView,
      @NonNull TrBoxListRecyclerView tbListView, @NonNull TextView tvMediaName) {
    this.rootView = rootView;
    this.tbListView = tbListView;
    this.tvMediaName = tvMediaName;
  }

  @Override
  @NonNull
  public HomeItemMediaLibraryListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainMediaLibraryListBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a convenience overload for a free-standing item: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainMediaLibraryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params but returns the item
    // root rather than the parent. The explicit addView below then attaches it if requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_media_library_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainMediaLibraryListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // tb_list_view is checked before tv_media_name. If both are missing, the message names
      // tb_list_view.
      id = R.id.tb_list_view;
      TrBoxListRecyclerView tbListView = ViewBindings.findChildViewById(rootView, id);
      if (tbListView == null) {
        break missingId;
      }

      id = R.id.tv_media_name;
      TextView tvMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaName == null) {
        break missingId;
      }

      // The root is cast here, after both lookups succeed, so a wrong root type surfaces only once
      // the children are found.
      return new ItemMainMediaLibraryListBinding((HomeItemMediaLibraryListView) rootView,
          tbListView, tvMediaName);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
