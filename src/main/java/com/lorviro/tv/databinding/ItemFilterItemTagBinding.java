/*
 * Wraps the item_filter_item_tag layout, whose root is a bare TextView with no children to
 * resolve; the binding carries just that root.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorviro.tv.R;

public final class ItemFilterItemTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemFilterItemTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent only lending layout params, and attaches when the flag asks;
    // a null parent with the flag set throws at addView.
    View root = inflater.inflate(R.layout.item_filter_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterItemTagBinding bind(@NonNull View rootView) {
    // Casting null would pass, so this check keeps getRoot from returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFilterItemTagBinding((TextView) rootView);
  }
}
