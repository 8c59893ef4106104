/*
 * Binds the search screen layout: a ConstraintLayout root holding a keyboard view, a status view,
 * a history view and a result view. The inflate methods build the tree from
 * R.layout.activity_search_layout and pass its root to bind. bind finds each of the four children
 * by ID and stops at the first one missing; if all are found, it hands them to the private
 * constructor. The fields are final, so a binding always refers to the one tree it was built from.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.framework.ui.MultipleStatusView;
import com.lorviro.tv.R;
import com.lorviro.tv.modules.search.component.KeyboardView;
import com.lorviro.tv.modules.search.component.SearchHistoryView;
import com.lorviro.tv.modules.search.component.SearchResultView;

public final class ActivitySearchLayoutBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KeyboardView keyboardView;

  @NonNull
  public final MultipleStatusView multiView;

  @NonNull
  public final SearchHistoryView searchHistory;

  @NonNull
  public final SearchResultView searchResult;

  private ActivitySearchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull KeyboardView keyboardView, @NonNull MultipleStatusView multiView,
      @NonNull SearchHistoryView searchHistory, @NonNull SearchResultView searchResult) {
    this.rootView = rootView;
    this.keyboardView = keyboardView;
    this.multiView = multiView;
    this.searchHistory = searchHistory;
    this.searchResult = searchResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the root is not added to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the root itself; when attachToParent is
    // true, addView attaches it, and that call throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its ID.
    int id;
    missingId: {
      id = R.id.keyboard_view;
      // Each lookup searches below the root, not the root itself; on null, the labelled break
      // skips the return and the error path reads id.
      KeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.multi_view;
      MultipleStatusView multiView = ViewBindings.findChildViewById(rootView, id);
      if (multiView == null) {
        break missingId;
      }

      id = R.id.search_history;
      SearchHistoryView searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.search_result;
      SearchResultView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      // Built only after all four lookups returned views; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivitySearchLayoutBinding((ConstraintLayout) rootView, keyboardView, multiView,
          searchHistory, searchResult);
    }
    // getResourceName turns the stored integer back into its package:id/entry name, for example
    // package:id/search_result when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
