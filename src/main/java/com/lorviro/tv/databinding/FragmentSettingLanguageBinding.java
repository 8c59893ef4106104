/*
 * Links the language setting layout to its root, an options container and a title. Both inflate
 * overloads end in bind, which finds the two children by id and throws if either is missing. A
 * returned binding therefore always has every field set.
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

public final class FragmentSettingLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLanguageOptions;

  @NonNull
  public final TextView tvTitle;

  private FragmentSettingLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLanguageOptions, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llLanguageOptions = llLanguageOptions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, inflate returns the layout's own root rather than parent, so bind
    // receives the layout root whether or not attachment follows.
    View root = inflater.inflate(R.layout.fragment_setting_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingLanguageBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      // The same tv_title id is used in other layouts here; findChildViewById searches only under
      // this rootView, so the id resolves within this tree.
      id = R.id.ll_language_options;
      LinearLayout llLanguageOptions = ViewBindings.findChildViewById(rootView, id);
      if (llLanguageOptions == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown.
      return new FragmentSettingLanguageBinding((LinearLayout) rootView, llLanguageOptions,
          tvTitle);
    }
    // The message names the first absent view, llLanguageOptions being checked before tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
