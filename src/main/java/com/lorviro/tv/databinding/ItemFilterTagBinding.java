/*
 * Binds the item_filter_tag layout, whose root is a FilterListItemView holding a
 * TrBoxListRecyclerView and a title text view. inflate creates the root detached, optionally adds
 * it to parent and hands it to bind. bind resolves the list before the title and then casts the
 * root to FilterListItemView.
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
import com.lorviro.tv.ui.main.view.FilterListItemView;

public final class ItemFilterTagBinding implements ViewBinding {
  @NonNull
  private final FilterListItemView rootView;

  @NonNull
  public final TrBoxListRecyclerView rlItemFilter;

  @NonNull
  public final TextView tvFilterTitle;

  private ItemFilterTagBinding(@NonNull FilterListItemView rootView,
      @NonNull TrBoxListRecyclerView rlItemFilter, @NonNull TextView tvFilterTitle) {
    this.rootView = rootView;
    this.rlItemFilter = rlItemFilter;
    this.tvFilterTitle = tvFilterTitle;
  }

  @Override
  @NonNull
  public FilterListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterTagBinding inflate(@NonNull LayoutInflater inflater) {
    // A parent-less inflate: the returned root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_tag, parent, false);
    // Attaching here rather than inside inflate keeps the returned root as the layout's own view;
    // a null parent with the flag set throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.rl_item_filter;
      TrBoxListRecyclerView rlItemFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlItemFilter == null) {
        break missingId;
      }

      id = R.id.tv_filter_title;
      TextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a wrongly typed root
      // would raise ClassCastException.
      return new ItemFilterTagBinding((FilterListItemView) rootView, rlItemFilter, tvFilterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
