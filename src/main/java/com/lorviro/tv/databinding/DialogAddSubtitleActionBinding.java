/*
 * Binds a dialog layout with a FrameLayout root and four TextViews: a title and add, search and
 * cancel entries. inflate builds the tree from R.layout.dialog_add_subtitle_action and passes its
 * root to bind. bind finds the four texts by ID in the order add, cancel, search, title. It
 * returns a binding holding all four or throws a NullPointerException naming the first one it
 * could not find.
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

import com.lorviro.tv.R;

public final class DialogAddSubtitleActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, with every argument already checked for null.
   */
  private DialogAddSubtitleActionBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAdd,
      @NonNull TextView tvCancel, @NonNull TextView tvSearch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAdd = tvAdd;
    this.tvCancel = tvCancel;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddSubtitleActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddSubtitleActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the FrameLayout root; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_add_subtitle_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddSubtitleActionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its ID.
    int id;
    missingId: {
      id = R.id.tv_add;
      // On null, control leaves the block with id still holding the tv_add ID.
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogAddSubtitleActionBinding((FrameLayout) rootView, tvAdd, tvCancel, tvSearch,
          tvTitle);
    }
    // If only tv_title is missing, the first three lookups pass and the message names tv_title by
    // its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
