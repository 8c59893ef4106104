/*
 * Binds the item_search_history layout, whose root is itself the single TvTextView, so no child
 * lookup takes place. The inflate overloads inflate without attaching, add the view to the parent
 * only when asked, and pass the root to bind.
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

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final TvTextView rootView;

  @NonNull
  public final TvTextView tvItemHistory;

  private ItemSearchHistoryBinding(@NonNull TvTextView rootView,
      @NonNull TvTextView tvItemHistory) {
    this.rootView = rootView;
    this.tvItemHistory = tvItemHistory;
  }

  @Override
  @NonNull
  public TvTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    // A null view is rejected here with an exception carrying the parameter name, before any cast
    // is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvItemHistory and the root are the same object, so getRoot() and tvItemHistory return one
    // view; if the root is not a TvTextView this cast throws ClassCastException.
    TvTextView tvItemHistory = (TvTextView) rootView;

    return new ItemSearchHistoryBinding((TvTextView) rootView, tvItemHistory);
  }
}
