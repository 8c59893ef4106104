/*
 * Wraps the item_main_internet_number layout, whose root is a TrBoxGarbleItem, in a binding with
 * no child fields, so callers use getRoot. inflate creates the view, optionally adds it to the
 * parent, and bind wraps it.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorviro.trbox.widget.TrBoxGarbleItem;
import com.lorviro.tv.R;

public final class ItemMainInternetNumberBinding implements ViewBinding {
  @NonNull
  private final TrBoxGarbleItem rootView;

  private ItemMainInternetNumberBinding(@NonNull TrBoxGarbleItem rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TrBoxGarbleItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainInternetNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainInternetNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_main_internet_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainInternetNumberBinding bind(@NonNull View rootView) {
    // Needed because no lookup follows; without it a null root would be cast and stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException.
    return new ItemMainInternetNumberBinding((TrBoxGarbleItem) rootView);
  }
}
