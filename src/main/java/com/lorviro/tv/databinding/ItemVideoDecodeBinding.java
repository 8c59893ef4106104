/*
 * Holds the single TvTextView that makes up the item_video_decode layout. inflate builds that view
 * and hands it to bind, which checks it, casts it and wraps it, and getRoot returns the same
 * instance.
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

public final class ItemVideoDecodeBinding implements ViewBinding {
  @NonNull
  private final TvTextView rootView;

  private ItemVideoDecodeBinding(@NonNull TvTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TvTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDecodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDecodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout parameters be resolved, while attachToRoot false returns the
    // TvTextView itself for bind. Attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.item_video_decode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDecodeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemVideoDecodeBinding((TvTextView) rootView);
  }
}
