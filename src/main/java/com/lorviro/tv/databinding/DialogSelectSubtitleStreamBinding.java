/*
 * Inflates or wraps the dialog_select_subtitle_stream layout and exposes its ConstraintLayout root
 * and four child views as typed fields. Both inflate overloads end in bind, which can also be
 * called on a view inflated elsewhere. bind resolves each child by ID and either returns a fully
 * populated instance or throws, so no field of a returned binding is null.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.tv.R;

public final class DialogSelectSubtitleStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TrBoxListRecyclerView lvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  /**
   * Private, so instances come only from bind, and only after every child lookup has succeeded.
   */
  private DialogSelectSubtitleStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull TrBoxListRecyclerView lvSubtitle,
      @NonNull TextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.lvSubtitle = lvSubtitle;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSubtitleStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params built for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectSubtitleStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attachToRoot stays
    // false so inflate returns the layout root itself, and attaching is done by addView below when
    // asked.
    View root = inflater.inflate(R.layout.dialog_select_subtitle_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSubtitleStreamBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so on a break id names the first required
    // view not found, in the order listed.
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.lv_subtitle;
      TrBoxListRecyclerView lvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new DialogSelectSubtitleStreamBinding((ConstraintLayout) rootView, layoutContent,
          lvSubtitle, tvTitle, viewBg);
    }
    // getResourceName yields the full name, such as com.lorviro.tv:id/lv_subtitle, so the message
    // identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
