/*
 * Maps the dialog_select_subtitle_language layout to a binding with two typed children, a
 * TrBoxListRecyclerView and a title TextView. inflate builds the tree and passes its root to bind.
 * bind returns a binding only when both ids resolve and throws otherwise.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.tv.R;

public final class DialogSelectSubtitleLanguageBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts to FrameLayout, so the root element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TrBoxListRecyclerView lvLanguage;

  @NonNull
  public final TextView tvTitle;

  private DialogSelectSubtitleLanguageBinding(@NonNull FrameLayout rootView,
      @NonNull TrBoxListRecyclerView lvLanguage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lvLanguage = lvLanguage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSubtitleLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectSubtitleLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root. It is added to parent afterwards only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_subtitle_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSubtitleLanguageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.lv_language;
      TrBoxListRecyclerView lvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (lvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSelectSubtitleLanguageBinding((FrameLayout) rootView, lvLanguage, tvTitle);
    }
    // Reached by a break, with id set to the failed lookup. If lv_language is missing, tv_title is
    // never searched and the message names lv_language's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
