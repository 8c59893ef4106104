/*
 * Binds the activity_favorite layout, rooted in a FavoriteRootView, to fields for a LinearLayout,
 * a FragmentTabView and a horizontal tab layout. Both inflate overloads funnel into bind, which
 * requires all three children and otherwise throws, naming the first one it could not find.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxHorizontalTabLayout;
import com.lorviro.tv.R;
import com.lorviro.tv.ui.favorite.view.FavoriteRootView;
import com.lorviro.tv.widgets.tab.FragmentTabView;

public final class ActivityFavoriteBinding implements ViewBinding {
  @NonNull
  private final FavoriteRootView rootView;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final FragmentTabView tabContent;

  @NonNull
  public final TrBoxHorizontalTabLayout tabView;

  private ActivityFavoriteBinding(@NonNull FavoriteRootView rootView, @NonNull LinearLayout llTab,
      @NonNull FragmentTabView tabContent, @NonNull TrBoxHorizontalTabLayout tabView) {
    this.rootView = rootView;
    this.llTab = llTab;
    this.tabContent = tabContent;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public FavoriteRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false keeps the inflated root as the return value,
    // while still letting the parent supply its layout parameters.
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is ll_tab, tabContent, tab_view. id is updated before each search, so a null
      // result leaves it pointing at the view that is absent.
      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.tabContent;
      FragmentTabView tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tab_view;
      TrBoxHorizontalTabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // The root cast to FavoriteRootView throws ClassCastException if bind is given a view of
      // another type.
      return new ActivityFavoriteBinding((FavoriteRootView) rootView, llTab, tabContent, tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
