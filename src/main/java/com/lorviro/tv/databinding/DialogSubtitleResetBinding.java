/*
 * Inflates or binds the dialog_subtitle_reset layout, a LinearLayout root with two TvTextView
 * children, tvCancel and tvSubtitleReset. Both inflate overloads go through bind, which looks them
 * up in that order and throws at the first one missing, so a returned binding holds both.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

public final class DialogSubtitleResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvTextView tvCancel;

  @NonNull
  public final TvTextView tvSubtitleReset;

  /**
   * Both fields are set once here from bind's checked lookups and stay final.
   */
  private DialogSubtitleResetBinding(@NonNull LinearLayout rootView,
      @NonNull TvTextView tvCancel, @NonNull TvTextView tvSubtitleReset) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSubtitleReset = tvSubtitleReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the layout root as inflate's result, which bind depends on.
    View root = inflater.inflate(R.layout.dialog_subtitle_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleResetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_cancel is checked first, so if both children were missing the message would name
      // tv_cancel.
      id = R.id.tv_cancel;
      TvTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_reset;
      TvTextView tvSubtitleReset = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleReset == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new DialogSubtitleResetBinding((LinearLayout) rootView, tvCancel, tvSubtitleReset);
    }
    // Runs only after a break, with id holding the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
