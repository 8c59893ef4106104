/*
 * Holds the views of the fragment_favorite layout: a FragmentTabView content area and a
 * TvHorizontalGridView tab row under a LinearLayoutCompat root. inflate produces the tree and
 * passes it to bind. bind resolves both children by ID and returns a binding only when both exist.
 * The content ID is the same R.id.tabContent that FragmentFavorite1Binding uses, but the tab row
 * here is a grid view bound as tvTab.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvHorizontalGridView;
import com.lorviro.tv.widgets.tab.FragmentTabView;

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FragmentTabView tabContent;

  @NonNull
  public final TvHorizontalGridView tvTab;

  private FragmentFavoriteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FragmentTabView tabContent, @NonNull TvHorizontalGridView tvTab) {
    this.rootView = rootView;
    this.tabContent = tabContent;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the tree is returned unattached and the root gets no parent-generated
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.tabContent;
      FragmentTabView tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      // Reached only after tabContent was found; if tv_tab is missing, the exception names tv_tab.
      id = R.id.tv_tab;
      TvHorizontalGridView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or the cast throws.
      return new FragmentFavoriteBinding((LinearLayoutCompat) rootView, tabContent, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
