/*
 * Binds the item_select_subtitle_language layout: a LinearLayout root with a check icon and a
 * language text view. itemRoot is the root view itself, so getRoot() and itemRoot return one
 * object. The inflate overloads inflate without attaching and then call bind. bind finds iv_check
 * and then tv_language, and throws a NullPointerException naming whichever of the two it reaches
 * first as missing.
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

public final class ItemSelectSubtitleLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final IconView ivCheck;

  @NonNull
  public final TextView tvLanguage;

  private ItemSelectSubtitleLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRoot, @NonNull IconView ivCheck, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivCheck = ivCheck;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectSubtitleLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectSubtitleLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached so bind gets the item's root and not the parent; a requested
    // attach follows as a separate addView.
    View root = inflater.inflate(R.layout.item_select_subtitle_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectSubtitleLanguageBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds its id for the exception below.
    int id;
    missingId: {
      // itemRoot is the root itself and is never looked up, so only a root of another type,
      // through ClassCastException, can stop binding at this step.
      LinearLayout itemRoot = (LinearLayout) rootView;

      // iv_check is checked before tv_language, so when both are absent the message names iv_check
      // only.
      id = R.id.iv_check;
      IconView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // All three required references are in hand by this point; the constructor only stores them,
      // so the binding holds views that are present in this inflated tree.
      return new ItemSelectSubtitleLanguageBinding((LinearLayout) rootView, itemRoot, ivCheck,
          tvLanguage);
    }
    // The numeric id is converted to its resource name for the message; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
