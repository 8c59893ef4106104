/*
 * Holds references to the views of the dialog_play_menu layout so callers can reach them without
 * repeated lookups. Callers either call inflate, which inflates the layout and then hands the
 * result to bind, or call bind on a view tree they already inflated. bind looks up each of the
 * seven child views by ID and builds the final-field holder only if every one is present. The root
 * must be a ConstraintLayout, since bind casts it, and getRoot returns that same view.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

public final class DialogPlayMenuBinding implements ViewBinding {
  /**
   * The inflated root view, kept private and exposed only through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final TvTextView tvDetail;

  @NonNull
  public final TvTextView tvFavorite;

  @NonNull
  public final TextView tvMoviesName;

  @NonNull
  public final TvTextView tvPlayFormBeginning;

  @NonNull
  public final TvTextView tvPlayMove;

  @NonNull
  public final TvTextView tvWatch;

  /**
   * Private so that instances come only from bind, after every view reference has been checked as
   * non-null.
   */
  private DialogPlayMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llContent, @NonNull TvTextView tvDetail,
      @NonNull TvTextView tvFavorite, @NonNull TextView tvMoviesName,
      @NonNull TvTextView tvPlayFormBeginning, @NonNull TvTextView tvPlayMove,
      @NonNull TvTextView tvWatch) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvDetail = tvDetail;
    this.tvFavorite = tvFavorite;
    this.tvMoviesName = tvMoviesName;
    this.tvPlayFormBeginning = tvPlayFormBeginning;
    this.tvPlayMove = tvPlayMove;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's LayoutParams from, so
    // the returned tree is standalone and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so bind receives the
    // layout's own root rather than the parent; passing parent still lets its LayoutParams be
    // applied to the root.
    View root = inflater.inflate(R.layout.dialog_play_menu, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // IDs are checked in this fixed order, so when several views are missing the reported one is
      // the first in this sequence: if tv_detail and tv_watch are both absent, the message names
      // tv_detail.
      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TvTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TvTextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_movies_name;
      TextView tvMoviesName = ViewBindings.findChildViewById(rootView, id);
      if (tvMoviesName == null) {
        break missingId;
      }

      id = R.id.tv_play_form_beginning;
      TvTextView tvPlayFormBeginning = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayFormBeginning == null) {
        break missingId;
      }

      id = R.id.tv_play_move;
      TvTextView tvPlayMove = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayMove == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TvTextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a
      // ConstraintLayout, even when all child IDs were found.
      return new DialogPlayMenuBinding((ConstraintLayout) rootView, llContent, tvDetail,
          tvFavorite, tvMoviesName, tvPlayFormBeginning, tvPlayMove, tvWatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message ends with the resource name
    // that getResourceName returns for id, rather than as a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
