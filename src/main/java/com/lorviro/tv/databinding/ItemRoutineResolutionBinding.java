/*
 * Wraps one inflated item_routine_resolution layout and keeps typed references to its LinearLayout
 * root and to two required children, a TrimListTile and an IconView. Both inflate overloads end in
 * bind. The one-argument overload passes no parent. The three-argument overload inflates without
 * attaching and adds the view to the parent afterwards only if asked. bind looks up each child by
 * id in a fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.TrimListTile;

public final class ItemRoutineResolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TrimListTile routineListTile;

  @NonNull
  public final IconView titleTips;

  private ItemRoutineResolutionBinding(@NonNull LinearLayout rootView,
      @NonNull TrimListTile routineListTile, @NonNull IconView titleTips) {
    this.rootView = rootView;
    this.routineListTile = routineListTile;
    this.titleTips = titleTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutineResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutineResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the item itself, not the parent, so
    // bind always receives the item's own root; a requested attach is done by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.item_routine_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutineResolutionBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds its id for the exception below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view,
    // so control reaches the return only when routine_list_tile and title_tips were both found.
    missingId: {
      id = R.id.routine_list_tile;
      TrimListTile routineListTile = ViewBindings.findChildViewById(rootView, id);
      if (routineListTile == null) {
        break missingId;
      }

      id = R.id.title_tips;
      IconView titleTips = ViewBindings.findChildViewById(rootView, id);
      if (titleTips == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException after both lookups have passed.
      return new ItemRoutineResolutionBinding((LinearLayout) rootView, routineListTile, titleTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
