/*
 * Gives typed, non-null access to the search result title and grid. inflate attaches the layout's
 * views into the given parent and binds against it; bind looks up both ids below the root and
 * throws naming the first missing one, so a built binding always has both.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvVerticalGridView;

/**
 * Binding for view_search_result.xml, a merge layout: its views are attached into the parent, which is the root.
 */
public final class ViewSearchResultBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TvVerticalGridView searchList;

  private ViewSearchResultBinding(@NonNull ViewGroup rootView, @NonNull TextView tvTitle, @NonNull TvVerticalGridView searchList) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.searchList = searchList;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchResultBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is refused because there is nowhere else to attach the views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views go into parent, which the lookups then search and getRoot returns.
    inflater.inflate(R.layout.view_search_result, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still on that view for the message below.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.search_list;
      TvVerticalGridView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      return new ViewSearchResultBinding((ViewGroup) rootView, tvTitle, searchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
