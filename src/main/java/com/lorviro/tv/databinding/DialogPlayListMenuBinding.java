/*
 * Binds the list-menu dialog layout to typed fields: its LinearLayout root, exposed both through
 * getRoot and as llRoot, plus seven TextViews. inflate builds the view tree and passes the root to
 * bind, which can also take an existing root. bind takes the root by cast first, then resolves
 * each TextView by id in a fixed order and stops at the first one that is absent. A returned
 * instance therefore has all eight fields set.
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

public final class DialogPlayListMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as the private rootView, because bind assigns both from the one root
   * view.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvMoviesName;

  @NonNull
  public final TextView tvPlayFormBeginning;

  @NonNull
  public final TextView tvPlayMove;

  @NonNull
  public final TextView tvWatch;

  private DialogPlayListMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull TextView tvCancel, @NonNull TextView tvDetail, @NonNull TextView tvFavorite,
      @NonNull TextView tvMoviesName, @NonNull TextView tvPlayFormBeginning,
      @NonNull TextView tvPlayMove, @NonNull TextView tvWatch) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvCancel = tvCancel;
    this.tvDetail = tvDetail;
    this.tvFavorite = tvFavorite;
    this.tvMoviesName = tvMoviesName;
    this.tvPlayFormBeginning = tvPlayFormBeginning;
    this.tvPlayMove = tvPlayMove;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only provides layout params, and
    // attaching is done by the next step.
    View root = inflater.inflate(R.layout.dialog_play_list_menu, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayListMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The root is taken by cast, not by lookup, because findChildViewById searches only below
      // the root; a root that is not a LinearLayout throws ClassCastException here, before any id
      // is checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_cancel;
      // A null result means no descendant has this id, which sends control past the block to the
      // exception.
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_movies_name;
      TextView tvMoviesName = ViewBindings.findChildViewById(rootView, id);
      if (tvMoviesName == null) {
        break missingId;
      }

      id = R.id.tv_play_form_beginning;
      TextView tvPlayFormBeginning = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayFormBeginning == null) {
        break missingId;
      }

      id = R.id.tv_play_move;
      TextView tvPlayMove = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayMove == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // rootView and llRoot receive the same view, so getRoot() and llRoot refer to one object.
      return new DialogPlayListMenuBinding((LinearLayout) rootView, llRoot, tvCancel, tvDetail,
          tvFavorite, tvMoviesName, tvPlayFormBeginning, tvPlayMove, tvWatch);
    }
    // Only a break reaches here, and id then holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
