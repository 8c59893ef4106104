/*
 * Gives typed, non-null access to the search history layout: title, clear button, the
 * ConstraintLayout Group, empty text and the history list. inflate attaches the views into the
 * given parent and binds against it; bind looks up the five ids in order below the root and throws
 * naming the first missing one, so a built binding holds all five.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

/**
 * Binding for view_search_history.xml, a merge layout: its views are attached into the parent, which is the root.
 */
public final class ViewSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TvTextView tvClear;

  @NonNull
  public final Group groupHistory;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView rlHistory;

  private ViewSearchHistoryBinding(@NonNull ViewGroup rootView, @NonNull TextView tvTitle, @NonNull TvTextView tvClear, @NonNull Group groupHistory, @NonNull TextView emptyView, @NonNull RecyclerView rlHistory) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvClear = tvClear;
    this.groupHistory = groupHistory;
    this.emptyView = emptyView;
    this.rlHistory = rlHistory;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is refused because the views are attached into the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the views; parent is then the root for the lookups and for
    // getRoot.
    inflater.inflate(R.layout.view_search_history, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id on the missing view, and the code after the block turns it into
    // the exception's resource name.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TvTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.group_history;
      // The Group helper is looked up by id like any view.
      Group groupHistory = ViewBindings.findChildViewById(rootView, id);
      if (groupHistory == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rl_history;
      RecyclerView rlHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlHistory == null) {
        break missingId;
      }

      // The root is cast to ViewGroup, so bind needs a ViewGroup holding all five views.
      return new ViewSearchHistoryBinding((ViewGroup) rootView, tvTitle, tvClear, groupHistory, emptyView, rlHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
