/*
 * Wraps the item_home_tag layout, whose root is a single TvTextView, in a binding that exposes
 * that view both as the root and as tvHome; inflate builds the view and passes it to bind, which
 * needs no child lookups.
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

public final class ItemHomeTagBinding implements ViewBinding {
  @NonNull
  private final TvTextView rootView;

  @NonNull
  public final TvTextView tvHome;

  private ItemHomeTagBinding(@NonNull TvTextView rootView, @NonNull TvTextView tvHome) {
    this.rootView = rootView;
    this.tvHome = tvHome;
  }

  @Override
  @NonNull
  public TvTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent supplying only layout params; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTagBinding bind(@NonNull View rootView) {
    // With no child lookups to reject it, a null root would otherwise pass both casts and be
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvHome aliases the root, and a root of any other type fails this cast with
    // ClassCastException.
    TvTextView tvHome = (TvTextView) rootView;

    return new ItemHomeTagBinding((TvTextView) rootView, tvHome);
  }
}
