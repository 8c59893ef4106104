/*
 * Binds dialog_filter_sort, a FrameLayout root around one TrBoxListRecyclerView exposed as rlSort.
 * Inflation goes through bind, which needs only that single lookup to succeed.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.tv.R;

public final class DialogFilterSortBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TrBoxListRecyclerView rlSort;

  private DialogFilterSortBinding(@NonNull FrameLayout rootView,
      @NonNull TrBoxListRecyclerView rlSort) {
    this.rootView = rootView;
    this.rlSort = rlSort;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter_sort, parent, false);
    // The one-argument inflate passes false here, so its root is never attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterSortBinding bind(@NonNull View rootView) {
    // With one required child, no labelled block is needed: the single null check throws directly
    // with the resource name of rl_sort.
    int id = R.id.rl_sort;
    TrBoxListRecyclerView rlSort = ViewBindings.findChildViewById(rootView, id);
    if (rlSort == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout; any other class fails this cast with ClassCastException even
    // though rl_sort was found.
    return new DialogFilterSortBinding((FrameLayout) rootView, rlSort);
  }
}
