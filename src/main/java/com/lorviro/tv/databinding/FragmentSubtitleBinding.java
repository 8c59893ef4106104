/*
 * Binds the subtitle fragment layout's views to typed fields so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the inflate overloads, which
 * hand the new root to bind, or call bind directly on a view that is already inflated. bind looks
 * up the ten required children by id in a fixed order. It builds the binding only when every one
 * is found, and otherwise throws naming the first missing id. The root must be a ConstraintLayout
 * because bind casts it to that type.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.EmptyView;
import com.lorviro.tv.widgets.TrimListTile;
import com.lorviro.tv.widgets.play.PlayerSelectListView;

/**
 * 字幕 Fragment 的视图绑定
 */
public final class FragmentSubtitleBinding implements ViewBinding {
  /**
   * Layout root handed out through getRoot to satisfy the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final EmptyView enableView;

  @NonNull
  public final TrimListTile ltAdjust;

  @NonNull
  public final TrimListTile ltLocation;

  @NonNull
  public final TrimListTile ltOffset;

  @NonNull
  public final TrimListTile ltReset;

  @NonNull
  public final TrimListTile ltSelect;

  @NonNull
  public final TrimListTile ltSize;

  @NonNull
  public final LinearLayout lvAdjust;

  @NonNull
  public final PlayerSelectListView lvSelect;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so each field
   * is set.
   */
  private FragmentSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull EmptyView enableView,
      @NonNull TrimListTile ltAdjust, @NonNull TrimListTile ltLocation,
      @NonNull TrimListTile ltOffset, @NonNull TrimListTile ltReset,
      @NonNull TrimListTile ltSelect, @NonNull TrimListTile ltSize,
      @NonNull LinearLayout lvAdjust, @NonNull PlayerSelectListView lvSelect) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.enableView = enableView;
    this.ltAdjust = ltAdjust;
    this.ltLocation = ltLocation;
    this.ltOffset = ltOffset;
    this.ltReset = ltReset;
    this.ltSelect = ltSelect;
    this.ltSize = ltSize;
    this.lvAdjust = lvAdjust;
    this.lvSelect = lvSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params
    // without adding the view. The return value is therefore the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_subtitle, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubtitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was not
    // found. For example, if lt_offset is absent, the four lookups before it succeed and id holds
    // R.id.lt_offset when control reaches the throw.
    missingId: {
      id = R.id.empty_view;
      // findChildViewById searches beneath rootView, and null means no view with this id was found
      // there.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.enable_view;
      EmptyView enableView = ViewBindings.findChildViewById(rootView, id);
      if (enableView == null) {
        break missingId;
      }

      id = R.id.lt_adjust;
      TrimListTile ltAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ltAdjust == null) {
        break missingId;
      }

      id = R.id.lt_location;
      TrimListTile ltLocation = ViewBindings.findChildViewById(rootView, id);
      if (ltLocation == null) {
        break missingId;
      }

      id = R.id.lt_offset;
      TrimListTile ltOffset = ViewBindings.findChildViewById(rootView, id);
      if (ltOffset == null) {
        break missingId;
      }

      id = R.id.lt_reset;
      TrimListTile ltReset = ViewBindings.findChildViewById(rootView, id);
      if (ltReset == null) {
        break missingId;
      }

      id = R.id.lt_select;
      TrimListTile ltSelect = ViewBindings.findChildViewById(rootView, id);
      if (ltSelect == null) {
        break missingId;
      }

      id = R.id.lt_size;
      TrimListTile ltSize = ViewBindings.findChildViewById(rootView, id);
      if (ltSize == null) {
        break missingId;
      }

      id = R.id.lv_adjust;
      LinearLayout lvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (lvAdjust == null) {
        break missingId;
      }

      id = R.id.lv_select;
      PlayerSelectListView lvSelect = ViewBindings.findChildViewById(rootView, id);
      if (lvSelect == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast assumes the layout's root element is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentSubtitleBinding((ConstraintLayout) rootView, emptyView, enableView,
          ltAdjust, ltLocation, ltOffset, ltReset, ltSelect, ltSize, lvAdjust, lvSelect);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
