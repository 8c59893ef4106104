/*
 * Gives typed access to the item_main_play_list layout, whose root is a HomeItemPlayListView
 * holding a list view and a title. Both inflate overloads end in bind, which resolves the children
 * by id in order, then casts the root and builds the binding. Any absent child stops the lookups
 * and produces a NullPointerException with that view's resource name.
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
import com.lorviro.tv.ui.main.view.HomeItemPlayListView;

/**
 * The fields point into one inflated tree; the binding does not own or copy the views.
 */
public final class ItemMainPlayListBinding implements ViewBinding {
  @NonNull
  private final HomeItemPlayListView rootView;

  @NonNull
  public final TrBoxListRecyclerView tbListView;

  @NonNull
  public final TextView tvTitle;

  private ItemMainPlayListBinding(@NonNull HomeItemPlayListView rootView,
      @NonNull TrBoxListRecyclerView tbListView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tbListView = tbListView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public HomeItemPlayListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so the returned root is the item. Attaching is
    // done below only on request, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_main_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainPlayListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Once a lookup fails, the later ones are skipped, and id keeps the first failing value.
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

      // Reached only when both children were found. The cast requires the layout root to be a
      // HomeItemPlayListView.
      return new ItemMainPlayListBinding((HomeItemPlayListView) rootView, tbListView, tvTitle);
    }
    // The error names the id that was current at the break, for example tb_list_view if the list
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
