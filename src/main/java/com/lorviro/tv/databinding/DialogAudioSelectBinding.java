/*
 * Wraps the dialog_audio_select layout so callers reach its inner container, name text and
 * vertical grid through typed fields. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each child by id and builds the binding only when every lookup succeeds.
 * A view inflated elsewhere can go straight to bind.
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
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class DialogAudioSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llcRoot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final VerticalGridView vGridView;

  private DialogAudioSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llcRoot, @NonNull TextView tvName,
      @NonNull VerticalGridView vGridView) {
    this.rootView = rootView;
    this.llcRoot = llcRoot;
    this.tvName = tvName;
    this.vGridView = vGridView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent.
    // The parent only supplies layout params, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.dialog_audio_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one throw, and id keeps the id that failed;
    // for example, a missing tv_name leaves id as R.id.tv_name when the block exits.
    missingId: {
      id = R.id.llc_root;
      LinearLayoutCompat llcRoot = ViewBindings.findChildViewById(rootView, id);
      if (llcRoot == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_grid_view;
      VerticalGridView vGridView = ViewBindings.findChildViewById(rootView, id);
      if (vGridView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // error.
      return new DialogAudioSelectBinding((ConstraintLayout) rootView, llcRoot, tvName, vGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
