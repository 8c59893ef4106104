/*
 * Holds typed references to the views of the dialog_search_subtitle layout, so callers reach them
 * without looking each one up again. Both inflate overloads build the view tree and pass its top
 * view to bind. bind resolves six child ids in a fixed order and either returns a binding with
 * every field filled or throws, naming the first id it could not find. Instances are made only
 * through bind, so every field is non-null once a binding exists.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.framework.ui.MultipleStatusView;
import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class DialogSearchSubtitleBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot. bind casts the view it is given to
   * FrameLayout, so a root of any other type fails with a ClassCastException before any field is
   * set.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconView ivLanguageArrow;

  @NonNull
  public final LinearLayout layoutSelectLanguage;

  @NonNull
  public final MultipleStatusView multiView;

  @NonNull
  public final TrBoxListRecyclerView subtitleListView;

  @NonNull
  public final TextView tvSelectLanguage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is bind, which has already checked all six views
   * for null.
   */
  private DialogSearchSubtitleBinding(@NonNull FrameLayout rootView,
      @NonNull IconView ivLanguageArrow, @NonNull LinearLayout layoutSelectLanguage,
      @NonNull MultipleStatusView multiView, @NonNull TrBoxListRecyclerView subtitleListView,
      @NonNull TextView tvSelectLanguage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLanguageArrow = ivLanguageArrow;
    this.layoutSelectLanguage = layoutSelectLanguage;
    this.multiView = multiView;
    this.subtitleListView = subtitleListView;
    this.tvSelectLanguage = tvSelectLanguage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflater has no container from which to build
    // layout params for the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout's own root instead of parent, which is the
    // view bind needs. Parent still supplies layout params. The root is added by hand only when
    // asked, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.dialog_search_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchSubtitleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_language_arrow;
      IconView ivLanguageArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageArrow == null) {
        break missingId;
      }

      id = R.id.layout_select_language;
      LinearLayout layoutSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectLanguage == null) {
        break missingId;
      }

      id = R.id.multi_view;
      MultipleStatusView multiView = ViewBindings.findChildViewById(rootView, id);
      if (multiView == null) {
        break missingId;
      }

      id = R.id.subtitle_list_view;
      TrBoxListRecyclerView subtitleListView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleListView == null) {
        break missingId;
      }

      id = R.id.tv_select_language;
      TextView tvSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLanguage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSearchSubtitleBinding((FrameLayout) rootView, ivLanguageArrow,
          layoutSelectLanguage, multiView, subtitleListView, tvSelectLanguage, tvTitle);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if only
    // tv_title is absent, the first five lookups succeed and the message carries tv_title's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
