/*
 * Binds the fragment_favorite_type1 layout, whose root is itself a MultipleStatusView, to fields
 * for a FrameLayout container and a FilterSelectView. bind looks up fragment_container and
 * tv_filter by ID and fills multiView by casting the root rather than searching for it. As a
 * result, multiView and getRoot return the same object. A root of another type fails with
 * ClassCastException once fragment_container has been found.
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

import com.lorviro.framework.ui.MultipleStatusView;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.FilterSelectView;

public final class FragmentFavoriteType1Binding implements ViewBinding {
  @NonNull
  private final MultipleStatusView rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Same instance as rootView; bind sets both from the one root view.
   */
  @NonNull
  public final MultipleStatusView multiView;

  @NonNull
  public final FilterSelectView tvFilter;

  private FragmentFavoriteType1Binding(@NonNull MultipleStatusView rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull MultipleStatusView multiView,
      @NonNull FilterSelectView tvFilter) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.multiView = multiView;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards only when asked, so bind gets the
    // MultipleStatusView root itself.
    View root = inflater.inflate(R.layout.fragment_favorite_type1, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteType1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // No ID lookup here, because the root view doubles as multiView; id still holds
      // R.id.fragment_container until the next lookup reassigns it.
      MultipleStatusView multiView = (MultipleStatusView) rootView;

      // If tv_filter is missing, id now names it in the exception.
      id = R.id.tv_filter;
      FilterSelectView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      return new FragmentFavoriteType1Binding((MultipleStatusView) rootView, fragmentContainer,
          multiView, tvFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
