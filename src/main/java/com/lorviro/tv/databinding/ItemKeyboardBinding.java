/*
 * Wraps the item_keyboard layout, a single TvTextView, exposing it both as the root and as
 * tvKeyboard; inflate creates the view and bind casts and wraps it without any child lookups.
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

public final class ItemKeyboardBinding implements ViewBinding {
  @NonNull
  private final TvTextView rootView;

  /**
   * Same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final TvTextView tvKeyboard;

  private ItemKeyboardBinding(@NonNull TvTextView rootView, @NonNull TvTextView tvKeyboard) {
    this.rootView = rootView;
    this.tvKeyboard = tvKeyboard;
  }

  @Override
  @NonNull
  public TvTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so when attachToParent is true the parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.item_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and be stored, since no lookup follows
    // to reject it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TvTextView tvKeyboard = (TvTextView) rootView;

    return new ItemKeyboardBinding((TvTextView) rootView, tvKeyboard);
  }
}
