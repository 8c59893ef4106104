/*
 * Binds the item_main_classify_view layout, whose root is a HomeItemClassifyView containing a
 * TrBoxListRecyclerView and a title TextView. inflate creates the layout and passes it to bind.
 * bind finds both children by id and returns a holder, or throws a NullPointerException naming the
 * first one that is absent.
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
import com.lorviro.tv.ui.main.view.HomeItemClassifyView;

public final class ItemMainClassifyViewBinding implements ViewBinding {
  /**
   * Typed as HomeItemClassifyView, so getRoot gives callers that type without a cast.
   */
  @NonNull
  private final HomeItemClassifyView rootView;

  @NonNull
  public final TrBoxListRecyclerView tbListView;

  @NonNull
  public final TextView tvTitle;

  private ItemMainClassifyViewBinding(@NonNull HomeItemClassifyView rootView,
      @NonNull TrBoxListRecyclerView tbListView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tbListView = tbListView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public HomeItemClassifyView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainClassifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainClassifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true adds the view by hand and so
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_classify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainClassifyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // tb_list_view is checked before tv_title, so if both are absent only tb_list_view is
      // reported.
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

      // The root is cast only after both children are found; a root of another type fails with
      // ClassCastException at this point.
      return new ItemMainClassifyViewBinding((HomeItemClassifyView) rootView, tbListView, tvTitle);
    }
    // Only reached through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
