/*
 * Binds the subtitle-list dialog layout, a LinearLayout root holding a MultipleStatusView, a
 * PlayerSelectListView, a TvTextView and a TextView, to typed final fields. inflate creates the
 * view tree and passes its root to bind, and bind accepts any root that contains the four required
 * ids. Lookups run in a fixed order, and the first id that is missing stops the binding with an
 * exception, so a returned instance has every field set.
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

import com.lorviro.framework.ui.MultipleStatusView;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;
import com.lorviro.tv.widgets.play.PlayerSelectListView;

public final class DialogPlayerSubtitleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultipleStatusView multiView;

  @NonNull
  public final PlayerSelectListView subtitleListView;

  @NonNull
  public final TvTextView tvSelectLanguage;

  @NonNull
  public final TextView tvTitle;

  private DialogPlayerSubtitleListBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleStatusView multiView, @NonNull PlayerSelectListView subtitleListView,
      @NonNull TvTextView tvSelectLanguage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.multiView = multiView;
    this.subtitleListView = subtitleListView;
    this.tvSelectLanguage = tvSelectLanguage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerSubtitleListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerSubtitleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind sees the same detached root in both
    // cases.
    View root = inflater.inflate(R.layout.dialog_player_subtitle_list, parent, false);
    // Only this branch attaches, and it needs a non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerSubtitleListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.multi_view;
      // findChildViewById is generic, so the assignment's type decides the cast; a view of another
      // class carrying this id would throw ClassCastException here rather than return null.
      MultipleStatusView multiView = ViewBindings.findChildViewById(rootView, id);
      if (multiView == null) {
        break missingId;
      }

      id = R.id.subtitle_list_view;
      PlayerSelectListView subtitleListView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleListView == null) {
        break missingId;
      }

      id = R.id.tv_select_language;
      TvTextView tvSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLanguage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs last and fails with ClassCastException if the layout's root is not a
      // LinearLayout.
      return new DialogPlayerSubtitleListBinding((LinearLayout) rootView, multiView,
          subtitleListView, tvSelectLanguage, tvTitle);
    }
    // Only reached by a break, when id holds the first required id that no descendant carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
