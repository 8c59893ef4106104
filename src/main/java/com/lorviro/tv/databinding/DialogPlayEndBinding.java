/*
 * Holds typed references to the views of the play-end dialog layout: a ConstraintLayout root, one
 * RoundImageView, three TextViews and three TvTextViews. The inflate overloads build the view tree
 * and pass its root to bind, and bind can also be called on a root built elsewhere. bind looks up
 * all seven children by id and constructs an instance only when every one is found, so each public
 * field is non-null once an instance exists.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.RoundImageView;
import com.lorviro.tv.widgets.TvTextView;

public final class DialogPlayEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivPlayEnd;

  @NonNull
  public final TextView tvEndTitle;

  @NonNull
  public final TvTextView tvExitPlay;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TvTextView tvNextPlay;

  @NonNull
  public final TvTextView tvReloadPlay;

  @NonNull
  public final TextView tvTime;

  private DialogPlayEndBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView ivPlayEnd,
      @NonNull TextView tvEndTitle, @NonNull TvTextView tvExitPlay, @NonNull TextView tvName,
      @NonNull TvTextView tvNextPlay, @NonNull TvTextView tvReloadPlay, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPlayEnd = ivPlayEnd;
    this.tvEndTitle = tvEndTitle;
    this.tvExitPlay = tvExitPlay;
    this.tvName = tvName;
    this.tvNextPlay = tvNextPlay;
    this.tvReloadPlay = tvReloadPlay;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayEndBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays detached, so the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater never attaches the root; a given parent only
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.dialog_play_end, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayEndBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set just before each lookup, so after a break it still holds the id that failed; for
    // example, with tv_name absent, id is R.id.tv_name and the exception names it.
    missingId: {
      id = R.id.iv_play_end;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when no view carries the id.
      RoundImageView ivPlayEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayEnd == null) {
        break missingId;
      }

      id = R.id.tv_end_title;
      TextView tvEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTitle == null) {
        break missingId;
      }

      id = R.id.tv_exit_play;
      TvTextView tvExitPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvExitPlay == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_next_play;
      TvTextView tvNextPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPlay == null) {
        break missingId;
      }

      id = R.id.tv_reload_play;
      TvTextView tvReloadPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvReloadPlay == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast runs only after all seven children are found, and it throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogPlayEndBinding((ConstraintLayout) rootView, ivPlayEnd, tvEndTitle,
          tvExitPlay, tvName, tvNextPlay, tvReloadPlay, tvTime);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
