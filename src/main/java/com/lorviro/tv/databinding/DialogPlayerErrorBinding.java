/*
 * Gives typed access to the twelve child views of the player-error dialog layout under a
 * ConstraintLayout root: two ImageViews, two LinearLayouts, two TextViews, five TvTextViews and
 * one plain View. The inflate overloads inflate the layout and hand the root to bind, and bind may
 * also be given a root inflated elsewhere. bind resolves every child by id in a fixed order and
 * builds the instance only when all twelve are found. Any absent id ends the binding with an
 * exception, so each public field of a returned instance is non-null.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

public final class DialogPlayerErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNormalError;

  @NonNull
  public final ImageView ivPlayerPlaceholder;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llNormalError;

  @NonNull
  public final TvTextView tvBack;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvErrorTransMsg;

  @NonNull
  public final TvTextView tvExit;

  @NonNull
  public final TvTextView tvOriginalPlay;

  @NonNull
  public final TvTextView tvRetry;

  @NonNull
  public final TvTextView tvSwitchPlayMode;

  /**
   * Declared only as View, so any view type with this id satisfies the lookup and callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View viewSpace;

  /**
   * Private, so bind is the only path to an instance, and it passes a non-null value for every
   * argument.
   */
  private DialogPlayerErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNormalError, @NonNull ImageView ivPlayerPlaceholder,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llNormalError, @NonNull TvTextView tvBack,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvErrorTransMsg, @NonNull TvTextView tvExit,
      @NonNull TvTextView tvOriginalPlay, @NonNull TvTextView tvRetry,
      @NonNull TvTextView tvSwitchPlayMode, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.ivNormalError = ivNormalError;
    this.ivPlayerPlaceholder = ivPlayerPlaceholder;
    this.llBtn = llBtn;
    this.llNormalError = llNormalError;
    this.tvBack = tvBack;
    this.tvErrorMsg = tvErrorMsg;
    this.tvErrorTransMsg = tvErrorTransMsg;
    this.tvExit = tvExit;
    this.tvOriginalPlay = tvOriginalPlay;
    this.tvRetry = tvRetry;
    this.tvSwitchPlayMode = tvSwitchPlayMode;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater never attaches; a non-null parent only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.dialog_player_error, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerErrorBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Twelve lookups run in this order; the first null breaks out, so views later in the list are
    // never checked and id keeps the failing one.
    missingId: {
      id = R.id.iv_normal_error;
      ImageView ivNormalError = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalError == null) {
        break missingId;
      }

      id = R.id.iv_player_placeholder;
      ImageView ivPlayerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerPlaceholder == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      // findChildViewById calls findViewById on each child of the root, so views nested in
      // containers such as llBtn are still found directly from the root.
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_normal_error;
      LinearLayout llNormalError = ViewBindings.findChildViewById(rootView, id);
      if (llNormalError == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TvTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_error_trans_msg;
      TextView tvErrorTransMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTransMsg == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TvTextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_original_play;
      TvTextView tvOriginalPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPlay == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TvTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_switch_play_mode;
      TvTextView tvSwitchPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchPlayMode == null) {
        break missingId;
      }

      id = R.id.view_space;
      // The lookup result needs no cast here, so the only failure possible is a missing id.
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only after all lookups succeed and throws
      // ClassCastException for any other root type.
      return new DialogPlayerErrorBinding((ConstraintLayout) rootView, ivNormalError,
          ivPlayerPlaceholder, llBtn, llNormalError, tvBack, tvErrorMsg, tvErrorTransMsg, tvExit,
          tvOriginalPlay, tvRetry, tvSwitchPlayMode, viewSpace);
    }
    // getResourceName turns the failing id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
