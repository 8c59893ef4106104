/*
 * Binds the item_filter_sort_list_ layout, a LinearLayout root holding two icons and a text view.
 * Callers inflate through either overload, which ends in bind, or call bind on an existing view.
 * bind looks up ic_check, ic_sort and tv_tag in that order and stops at the first one missing.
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
import com.lorviro.tv.widgets.IconView;

public final class ItemFilterSortListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView icCheck;

  @NonNull
  public final IconView icSort;

  @NonNull
  public final TextView tvTag;

  private ItemFilterSortListBinding(@NonNull LinearLayout rootView, @NonNull IconView icCheck,
      @NonNull IconView icSort, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.icCheck = icCheck;
    this.icSort = icSort;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterSortListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterSortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. The addView below then
    // attaches the view and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_sort_list_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterSortListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // With both icons missing, ic_check is reported because it is checked first.
      id = R.id.ic_check;
      IconView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      id = R.id.ic_sort;
      IconView icSort = ViewBindings.findChildViewById(rootView, id);
      if (icSort == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for any other root type, after all three
      // children have been found.
      return new ItemFilterSortListBinding((LinearLayout) rootView, icCheck, icSort, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
