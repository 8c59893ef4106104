/*
 * Wraps the item_episode_list_group layout, whose root is itself a TvTextView, so the binding
 * holds that one view and looks up no children.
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

public final class ItemEpisodeListGroupBinding implements ViewBinding {
  @NonNull
  private final TvTextView rootView;

  private ItemEpisodeListGroupBinding(@NonNull TvTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TvTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view by hand, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_episode_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeListGroupBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new ItemEpisodeListGroupBinding((TvTextView) rootView);
  }
}
