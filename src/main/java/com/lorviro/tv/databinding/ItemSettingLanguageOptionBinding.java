/*
 * Links one language option row to its LinearLayout root, an icSelected view and a title label.
 * The inflate overloads let a caller build a row on its own or against a container, and both feed
 * bind. bind requires both children before it returns a binding.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class ItemSettingLanguageOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView icSelected;

  @NonNull
  public final TextView tvOptionTitle;

  private ItemSettingLanguageOptionBinding(@NonNull LinearLayout rootView,
      @NonNull IconView icSelected, @NonNull TextView tvOptionTitle) {
    this.rootView = rootView;
    this.icSelected = icSelected;
    this.tvOptionTitle = tvOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingLanguageOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingLanguageOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_language_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingLanguageOptionBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // ic_selected is checked before tv_option_title, so a row missing both reports ic_selected.
    missingId: {
      id = R.id.ic_selected;
      IconView icSelected = ViewBindings.findChildViewById(rootView, id);
      if (icSelected == null) {
        break missingId;
      }

      id = R.id.tv_option_title;
      TextView tvOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTitle == null) {
        break missingId;
      }

      // Requires the row root to be a LinearLayout, or the cast throws ClassCastException.
      return new ItemSettingLanguageOptionBinding((LinearLayout) rootView, icSelected, tvOptionTitle);
    }
    // Reached only after a break, with id still holding the id that failed its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
