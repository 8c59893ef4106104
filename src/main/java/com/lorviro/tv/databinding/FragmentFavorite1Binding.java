/*
 * Gives typed access to the two views of the fragment_favorite1 layout: a FragmentTabView and a
 * TrBoxHorizontalTabLayout under a FrameLayout root. inflate builds the layout and passes its root
 * to bind. bind requires both IDs to be present under the root and otherwise throws, naming the
 * first one that is absent.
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

import com.lorviro.trbox.widget.TrBoxHorizontalTabLayout;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.tab.FragmentTabView;

public final class FragmentFavorite1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentTabView tabContent;

  @NonNull
  public final TrBoxHorizontalTabLayout tabView;

  private FragmentFavorite1Binding(@NonNull FrameLayout rootView,
      @NonNull FragmentTabView tabContent, @NonNull TrBoxHorizontalTabLayout tabView) {
    this.rootView = rootView;
    this.tabContent = tabContent;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavorite1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavorite1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView step, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_favorite1, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavorite1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The ID is R.id.tabContent, not an underscored name. It is checked before tab_view, so if
      // both are absent the message names tabContent.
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

      // ClassCastException results if the root is not a FrameLayout.
      return new FragmentFavorite1Binding((FrameLayout) rootView, tabContent, tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
