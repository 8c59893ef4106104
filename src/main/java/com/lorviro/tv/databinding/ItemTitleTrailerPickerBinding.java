/*
 * Binds the item_title_trailer_picker layout, whose root is the single TvTextView, so
 * titleTrailerPickerItem and getRoot() refer to one object. The inflate overloads inflate without
 * attaching, add to the parent only when asked, and pass the root to bind, which rejects null and
 * casts.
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

public final class ItemTitleTrailerPickerBinding implements ViewBinding {
  @NonNull
  private final TvTextView rootView;

  @NonNull
  public final TvTextView titleTrailerPickerItem;

  private ItemTitleTrailerPickerBinding(@NonNull TvTextView rootView,
      @NonNull TvTextView titleTrailerPickerItem) {
    this.rootView = rootView;
    this.titleTrailerPickerItem = titleTrailerPickerItem;
  }

  @Override
  @NonNull
  public TvTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleTrailerPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleTrailerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the TvTextView itself; with attach true it would
    // return the parent, and the cast in bind would then see the wrong view.
    View root = inflater.inflate(R.layout.item_title_trailer_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleTrailerPickerBinding bind(@NonNull View rootView) {
    // This runs before the cast, so a null argument produces an exception labelled with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done; the only requirement is that the root be a TvTextView, otherwise the
    // cast throws ClassCastException.
    TvTextView titleTrailerPickerItem = (TvTextView) rootView;

    return new ItemTitleTrailerPickerBinding((TvTextView) rootView, titleTrailerPickerItem);
  }
}
