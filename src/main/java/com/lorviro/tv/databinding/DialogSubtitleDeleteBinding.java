/*
 * Wraps the dialog_subtitle_delete layout, a LinearLayout root containing two TvTextView children
 * and one TextView, as final fields. Either inflate overload builds the tree and calls bind. bind
 * looks up tv_cancel, tv_subTitle and tv_subtitle_reset in that order and throws at the first
 * miss, so a returned binding has all three set.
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
import com.lorviro.tv.widgets.TvTextView;

public final class DialogSubtitleDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvTextView tvCancel;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TvTextView tvSubtitleReset;

  /**
   * Fields are set once here from bind's checked lookups and stay final.
   */
  private DialogSubtitleDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull TvTextView tvCancel, @NonNull TextView tvSubTitle,
      @NonNull TvTextView tvSubtitleReset) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSubTitle = tvSubTitle;
    this.tvSubtitleReset = tvSubtitleReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller attaches getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; false keeps inflate returning the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_subtitle_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TvTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The ID is spelled tv_subTitle with a capital T, and the lookup must match that spelling in
      // the layout.
      id = R.id.tv_subTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_reset;
      TvTextView tvSubtitleReset = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleReset == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, or it throws ClassCastException.
      return new DialogSubtitleDeleteBinding((LinearLayout) rootView, tvCancel, tvSubTitle,
          tvSubtitleReset);
    }
    // id holds the ID of the first child missing, so the message names that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
