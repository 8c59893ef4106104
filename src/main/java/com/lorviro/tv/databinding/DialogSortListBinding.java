/*
 * Binds the dialog_sort_list layout, a LinearLayout root with four TrimListTile children, to final
 * fields. Inflating hands the new tree to bind, which looks up the tiles by ID in a fixed order
 * and throws on the first one absent, so a returned instance has all four references set.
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
import com.lorviro.tv.widgets.TrimListTile;

public final class DialogSortListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TrimListTile tlSortAsc;

  @NonNull
  public final TrimListTile tlSortDesc;

  @NonNull
  public final TrimListTile tlSortTime;

  @NonNull
  public final TrimListTile tlSortTitle;

  /**
   * Fields are assigned once here and not changed, so a binding stays tied to the one view tree it
   * was built from.
   */
  private DialogSortListBinding(@NonNull LinearLayout rootView, @NonNull TrimListTile tlSortAsc,
      @NonNull TrimListTile tlSortDesc, @NonNull TrimListTile tlSortTime,
      @NonNull TrimListTile tlSortTitle) {
    this.rootView = rootView;
    this.tlSortAsc = tlSortAsc;
    this.tlSortDesc = tlSortDesc;
    this.tlSortTime = tlSortTime;
    this.tlSortTitle = tlSortTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place getRoot into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent is, because inflate would otherwise return the
    // parent, and bind needs the layout root.
    View root = inflater.inflate(R.layout.dialog_sort_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortListBinding bind(@NonNull View rootView) {
    int id;
    // If tl_sort_asc is found but tl_sort_desc is not, the break leaves id at R.id.tl_sort_desc
    // and that name goes into the exception.
    missingId: {
      id = R.id.tl_sort_asc;
      TrimListTile tlSortAsc = ViewBindings.findChildViewById(rootView, id);
      if (tlSortAsc == null) {
        break missingId;
      }

      id = R.id.tl_sort_desc;
      TrimListTile tlSortDesc = ViewBindings.findChildViewById(rootView, id);
      if (tlSortDesc == null) {
        break missingId;
      }

      id = R.id.tl_sort_time;
      TrimListTile tlSortTime = ViewBindings.findChildViewById(rootView, id);
      if (tlSortTime == null) {
        break missingId;
      }

      id = R.id.tl_sort_title;
      TrimListTile tlSortTitle = ViewBindings.findChildViewById(rootView, id);
      if (tlSortTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogSortListBinding((LinearLayout) rootView, tlSortAsc, tlSortDesc, tlSortTime,
          tlSortTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
