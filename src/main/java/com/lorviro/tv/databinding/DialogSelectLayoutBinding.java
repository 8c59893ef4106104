/*
 * Binds the seventeen views of the dialog_select_layout layout to typed fields: four option rows,
 * each with a check icon and a label, plus a title, a divider and two ConstraintLayout groups.
 * inflate builds the tree and calls bind. bind looks the sixteen children up in a fixed order,
 * stopping at the first missing one and throwing with its resource name. A successful bind fills
 * every field, and instances cannot be made any other way because the constructor is private.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class DialogSelectLayoutBinding implements ViewBinding {
  /**
   * Layout root. bind casts to FrameLayout, so a different root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four IconView fields share their naming suffix with the matching row and label fields:
   * icCheckGrid with llGrid and tvGrid, and so on for horizontal, list and vertical.
   */
  @NonNull
  public final IconView icCheckGrid;

  @NonNull
  public final IconView icCheckHorizontal;

  @NonNull
  public final IconView icCheckList;

  @NonNull
  public final IconView icCheckVertical;

  /**
   * Row containers for the four options, each found by its own id rather than through a parent
   * row.
   */
  @NonNull
  public final LinearLayout llGrid;

  @NonNull
  public final LinearLayout llHorizontal;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final LinearLayout llVertical;

  @NonNull
  public final TextView tvGrid;

  @NonNull
  public final TextView tvHorizontal;

  @NonNull
  public final TextView tvList;

  /**
   * R.id.tv_title is a single id constant shared with other layouts in this package. Because the
   * lookup runs only under this rootView, it resolves to this dialog's own title.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVertical;

  @NonNull
  public final View viewDivider;

  /**
   * A ConstraintLayout Group, a helper that applies visibility and elevation to the views it
   * references rather than drawing anything itself.
   */
  @NonNull
  public final Group viewTypeGroup;

  @NonNull
  public final Group viewTypeGroup2;

  /**
   * Takes every view already checked non-null by bind. Argument order must match the order bind
   * passes them, since many share a type and a swap would still compile.
   */
  private DialogSelectLayoutBinding(@NonNull FrameLayout rootView, @NonNull IconView icCheckGrid,
      @NonNull IconView icCheckHorizontal, @NonNull IconView icCheckList,
      @NonNull IconView icCheckVertical, @NonNull LinearLayout llGrid,
      @NonNull LinearLayout llHorizontal, @NonNull LinearLayout llList,
      @NonNull LinearLayout llVertical, @NonNull TextView tvGrid, @NonNull TextView tvHorizontal,
      @NonNull TextView tvList, @NonNull TextView tvTitle, @NonNull TextView tvVertical,
      @NonNull View viewDivider, @NonNull Group viewTypeGroup, @NonNull Group viewTypeGroup2) {
    this.rootView = rootView;
    this.icCheckGrid = icCheckGrid;
    this.icCheckHorizontal = icCheckHorizontal;
    this.icCheckList = icCheckList;
    this.icCheckVertical = icCheckVertical;
    this.llGrid = llGrid;
    this.llHorizontal = llHorizontal;
    this.llList = llList;
    this.llVertical = llVertical;
    this.tvGrid = tvGrid;
    this.tvHorizontal = tvHorizontal;
    this.tvList = tvList;
    this.tvTitle = tvTitle;
    this.tvVertical = tvVertical;
    this.viewDivider = viewDivider;
    this.viewTypeGroup = viewTypeGroup;
    this.viewTypeGroup2 = viewTypeGroup2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent. The later addView
    // attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ic_check_grid;
      IconView icCheckGrid = ViewBindings.findChildViewById(rootView, id);
      if (icCheckGrid == null) {
        break missingId;
      }

      id = R.id.ic_check_horizontal;
      IconView icCheckHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (icCheckHorizontal == null) {
        break missingId;
      }

      id = R.id.ic_check_list;
      IconView icCheckList = ViewBindings.findChildViewById(rootView, id);
      if (icCheckList == null) {
        break missingId;
      }

      id = R.id.ic_check_vertical;
      IconView icCheckVertical = ViewBindings.findChildViewById(rootView, id);
      if (icCheckVertical == null) {
        break missingId;
      }

      id = R.id.ll_grid;
      LinearLayout llGrid = ViewBindings.findChildViewById(rootView, id);
      if (llGrid == null) {
        break missingId;
      }

      id = R.id.ll_horizontal;
      LinearLayout llHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontal == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.ll_vertical;
      LinearLayout llVertical = ViewBindings.findChildViewById(rootView, id);
      if (llVertical == null) {
        break missingId;
      }

      id = R.id.tv_grid;
      TextView tvGrid = ViewBindings.findChildViewById(rootView, id);
      if (tvGrid == null) {
        break missingId;
      }

      id = R.id.tv_horizontal;
      TextView tvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_list;
      TextView tvList = ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vertical;
      TextView tvVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvVertical == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Group is a View subclass, so findChildViewById can return it like any other child.
      id = R.id.view_type_group;
      Group viewTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeGroup == null) {
        break missingId;
      }

      id = R.id.view_type_group2;
      Group viewTypeGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeGroup2 == null) {
        break missingId;
      }

      return new DialogSelectLayoutBinding((FrameLayout) rootView, icCheckGrid, icCheckHorizontal,
          icCheckList, icCheckVertical, llGrid, llHorizontal, llList, llVertical, tvGrid,
          tvHorizontal, tvList, tvTitle, tvVertical, viewDivider, viewTypeGroup, viewTypeGroup2);
    }
    // id is left at whichever lookup broke out. For example, if view_type_group2 alone is missing,
    // fifteen lookups succeed and the thrown NullPointerException names view_type_group2's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
