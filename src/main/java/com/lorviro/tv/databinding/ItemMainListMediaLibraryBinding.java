/*
 * Binds the item_main_list_media_library layout to typed view references. inflate builds the view
 * tree from the layout, adds it to a parent when asked, and always passes the root to bind. bind
 * looks up the list view and the title by id and wraps them together with the root, which it casts
 * to HomeItemMediaLibrary. If a required child is absent, bind throws a NullPointerException that
 * names the missing id.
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
import com.lorviro.tv.ui.main.view.HomeItemMediaLibrary;

/**
 * Holds one inflated item; the two public views are set once in the constructor and never change.
 */
public final class ItemMainListMediaLibraryBinding implements ViewBinding {
  @NonNull
  private final HomeItemMediaLibrary rootView;

  @NonNull
  public final TrBoxListRecyclerView tbListView;

  @NonNull
  public final TextView tvTitle;

  private ItemMainListMediaLibraryBinding(@NonNull HomeItemMediaLibrary rootView,
      @NonNull TrBoxListRecyclerView tbListView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tbListView = tbListView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public HomeItemMediaLibrary getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainListMediaLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainListMediaLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done separately below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_main_list_media_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainListMediaLibraryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so the first absent view is the one reported.
      id = R.id.tb_list_view;
      TrBoxListRecyclerView tbListView = ViewBindings.findChildViewById(rootView, id);
      if (tbListView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a HomeItemMediaLibrary.
      return new ItemMainListMediaLibraryBinding((HomeItemMediaLibrary) rootView, tbListView,
          tvTitle);
    }
    // Reached only by a break. id still holds the lookup that failed; for example, it is tv_title
    // when the list view was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
