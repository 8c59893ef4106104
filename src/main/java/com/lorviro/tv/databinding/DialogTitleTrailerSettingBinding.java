/*
 * Binds the dialog_title_trailer_setting layout: inflate builds the tree from that layout and
 * hands its root to bind, which resolves ten required children by id and passes them, with the
 * root, to the private constructor. The children are plain Views and TextViews plus TvTextView,
 * TrimListTile, LinearLayout and AppCompatTextView. Each is stored in a public final field of the
 * type its lookup expects. Callers use those fields and getRoot, and nothing changes after
 * construction. If any child is absent, bind throws and no partly filled binding ever reaches a
 * caller.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TrimListTile;
import com.lorviro.tv.widgets.TvTextView;

/**
 * Every field is assigned once in the constructor, so a binding always matches the single view
 * tree it was built from.
 */
public final class DialogTitleTrailerSettingBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout, a type that bind enforces by casting the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View titleTrailerSettingBorder;

  @NonNull
  public final TvTextView titleTrailerSettingConfirm;

  @NonNull
  public final TrimListTile titleTrailerSettingCustom;

  @NonNull
  public final TextView titleTrailerSettingDuration;

  @NonNull
  public final TextView titleTrailerSettingEffect;

  @NonNull
  public final TrimListTile titleTrailerSettingPlayedDuration;

  @NonNull
  public final TvTextView titleTrailerSettingReset;

  @NonNull
  public final TextView titleTrailerSettingTitle;

  @NonNull
  public final LinearLayout titleTrailerWarnTipsLayout;

  @NonNull
  public final AppCompatTextView titleTrailerWarnTipsText;

  /**
   * Reached only through bind, after all ten lookups have returned non-null views.
   */
  private DialogTitleTrailerSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View titleTrailerSettingBorder, @NonNull TvTextView titleTrailerSettingConfirm,
      @NonNull TrimListTile titleTrailerSettingCustom, @NonNull TextView titleTrailerSettingDuration,
      @NonNull TextView titleTrailerSettingEffect,
      @NonNull TrimListTile titleTrailerSettingPlayedDuration,
      @NonNull TvTextView titleTrailerSettingReset, @NonNull TextView titleTrailerSettingTitle,
      @NonNull LinearLayout titleTrailerWarnTipsLayout,
      @NonNull AppCompatTextView titleTrailerWarnTipsText) {
    this.rootView = rootView;
    this.titleTrailerSettingBorder = titleTrailerSettingBorder;
    this.titleTrailerSettingConfirm = titleTrailerSettingConfirm;
    this.titleTrailerSettingCustom = titleTrailerSettingCustom;
    this.titleTrailerSettingDuration = titleTrailerSettingDuration;
    this.titleTrailerSettingEffect = titleTrailerSettingEffect;
    this.titleTrailerSettingPlayedDuration = titleTrailerSettingPlayedDuration;
    this.titleTrailerSettingReset = titleTrailerSettingReset;
    this.titleTrailerSettingTitle = titleTrailerSettingTitle;
    this.titleTrailerWarnTipsLayout = titleTrailerWarnTipsLayout;
    this.titleTrailerWarnTipsText = titleTrailerWarnTipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleTrailerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is built standalone and left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleTrailerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for layout params, and
    // the view returned is the inflated root itself rather than parent.
    View root = inflater.inflate(R.layout.dialog_title_trailer_setting, parent, false);
    // With attachToParent true, parent must not be null, because addView is invoked on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleTrailerSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in field order, and the first null breaks out of this block, so later ids are
    // never checked; e.g. with both title_trailer_setting_reset and title_trailer_setting_title
    // missing, only the reset id is reported.
    missingId: {
      id = R.id.title_trailer_setting_border;
      View titleTrailerSettingBorder = ViewBindings.findChildViewById(rootView, id);
      if (titleTrailerSettingBorder == null) {
        break missingId;
      }

      id = R.id.title_trailer_setting_confirm;
      // The lookup's generic return type is inferred from the variable, so a view whose id matches
      // but which is not a TvTextView fails with a ClassCastException, not the missing-view error.
      TvTextView titleTrailerSettingConfirm = ViewBindings.findChildViewById(rootView, id);
      if (titleTrailerSettingConfirm == null) {
        break missingId;
      }

      id = R.id.title_trailer_setting_custom;
      TrimListTile titleTrailerSettingCustom = ViewBindings.findChildViewById(rootView, id);
      if (titleTrailerSettingCustom == null) {
        break missingId;
      }

      id = R.id.title_trailer_setting_duration;
      TextView titleTrailerSettingDuration = ViewBindings.findChildViewById(rootView, id);
      if (titleTrailerSettingDuration == null) {
        break missingId;
      }

      id = R.id.title_trailer_setting_effect;
      TextView titleTrailerSettingEffect = ViewBindings.findChildViewById(rootView, id);
      if (titleTrailerSettingEffect == null) {
        break missingId;
      }

      id = R.id.title_trailer_setting_played_duration;
      TrimListTile titleTrailerSettingPlayedDuration = ViewBindings.findChildViewById(rootView, id);
      if (titleTrailerSettingPlayedDuration == null) {
        break missingId;
      }

      id = R.id.title_trailer_setting_reset;
      TvTextView titleTrailerSettingReset = ViewBindings.findChildViewById(rootView, id);
      if (titleTrailerSettingReset == null) {
        break missingId;
      }

      id = R.id.title_trailer_setting_title;
      TextView titleTrailerSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleTrailerSettingTitle == null) {
        break missingId;
      }

      id = R.id.title_trailer_warn_tips_layout;
      LinearLayout titleTrailerWarnTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleTrailerWarnTipsLayout == null) {
        break missingId;
      }

      id = R.id.title_trailer_warn_tips_text;
      AppCompatTextView titleTrailerWarnTipsText = ViewBindings.findChildViewById(rootView, id);
      if (titleTrailerWarnTipsText == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout; the cast runs last, after
      // all children were found.
      return new DialogTitleTrailerSettingBinding((ConstraintLayout) rootView,
          titleTrailerSettingBorder, titleTrailerSettingConfirm, titleTrailerSettingCustom,
          titleTrailerSettingDuration, titleTrailerSettingEffect, titleTrailerSettingPlayedDuration,
          titleTrailerSettingReset, titleTrailerSettingTitle, titleTrailerWarnTipsLayout,
          titleTrailerWarnTipsText);
    }
    // For example "com.lorviro.tv:id/title_trailer_warn_tips_text" if that view is the first one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that catch this NullPointerException can read from its message which id was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
