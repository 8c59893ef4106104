/*
 * Binds the item_player_tab layout, whose root is itself a TvTextView and the only view in the
 * binding. inflate creates the view and attaches it on request, and bind then wraps that same
 * object both as the root and as tabView. Since bind does no lookup by id, it can fail only on a
 * null root or on a root of the wrong type.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

public final class ItemPlayerTabBinding implements ViewBinding {
  @NonNull
  private final TvTextView rootView;

  /**
   * tabView is the same object as the root, not a child.
   */
  @NonNull
  public final TvTextView tabView;

  private ItemPlayerTabBinding(@NonNull TvTextView rootView, @NonNull TvTextView tabView) {
    this.rootView = rootView;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public TvTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerTabBinding inflate(@NonNull LayoutInflater inflater) {
    // This returns a tab view that is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_player_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerTabBinding bind(@NonNull View rootView) {
    // This explicit check gives a clear NullPointerException for a null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the root is not a TvTextView.
    TvTextView tabView = (TvTextView) rootView;

    return new ItemPlayerTabBinding((TvTextView) rootView, tabView);
  }
}
