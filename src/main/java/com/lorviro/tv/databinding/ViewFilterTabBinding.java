/*
 * Gives typed access to the views of the view_filter_tab layout: three parallel entries, named
 * filter, layout and other filter, each with a LinearLayout container, an IconView and a TextView,
 * plus one plain view named tempFocusView. inflate adds the layout's views directly to the
 * caller's parent and binds that parent, so getRoot returns the parent rather than a view created
 * here. bind resolves the ten ids in a fixed order and throws at the first one it cannot find.
 * Every field is non-null once construction succeeds.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class ViewFilterTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconView icFilterView;

  @NonNull
  public final IconView icLayoutView;

  @NonNull
  public final IconView icOtherFilterView;

  @NonNull
  public final LinearLayout llFilterView;

  @NonNull
  public final LinearLayout llLayoutFilterView;

  @NonNull
  public final LinearLayout llOtherFilterView;

  /**
   * Typed as plain View, so a view of any class carrying temp_focus_view satisfies the lookup.
   */
  @NonNull
  public final View tempFocusView;

  @NonNull
  public final TextView tvFilterView;

  @NonNull
  public final TextView tvLayoutView;

  @NonNull
  public final TextView tvOtherFilterView;

  private ViewFilterTabBinding(@NonNull View rootView, @NonNull IconView icFilterView,
      @NonNull IconView icLayoutView, @NonNull IconView icOtherFilterView,
      @NonNull LinearLayout llFilterView, @NonNull LinearLayout llLayoutFilterView,
      @NonNull LinearLayout llOtherFilterView, @NonNull View tempFocusView,
      @NonNull TextView tvFilterView, @NonNull TextView tvLayoutView,
      @NonNull TextView tvOtherFilterView) {
    this.rootView = rootView;
    this.icFilterView = icFilterView;
    this.icLayoutView = icLayoutView;
    this.icOtherFilterView = icOtherFilterView;
    this.llFilterView = llFilterView;
    this.llLayoutFilterView = llLayoutFilterView;
    this.llOtherFilterView = llOtherFilterView;
    this.tempFocusView = tempFocusView;
    this.tvFilterView = tvFilterView;
    this.tvLayoutView = tvLayoutView;
    this.tvOtherFilterView = tvOtherFilterView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_filter_tab, parent);
    // Lookups run against parent, so views parent held before inflation are searched too, and a
    // second inflation into the same parent leaves duplicate ids where the first match found is
    // the one bound.
    return bind(parent);
  }

  @NonNull
  public static ViewFilterTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step records its id before searching, so a break leaves id pointing at the view that
    // was missing and skips the remaining steps.
    missingId: {
      id = R.id.ic_filter_view;
      // The generic lookup casts to IconView; a view of another class with this id throws
      // ClassCastException instead of breaking out.
      IconView icFilterView = ViewBindings.findChildViewById(rootView, id);
      if (icFilterView == null) {
        break missingId;
      }

      id = R.id.ic_layout_view;
      IconView icLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (icLayoutView == null) {
        break missingId;
      }

      id = R.id.ic_other_filter_view;
      IconView icOtherFilterView = ViewBindings.findChildViewById(rootView, id);
      if (icOtherFilterView == null) {
        break missingId;
      }

      id = R.id.ll_filter_view;
      LinearLayout llFilterView = ViewBindings.findChildViewById(rootView, id);
      if (llFilterView == null) {
        break missingId;
      }

      id = R.id.ll_layout_filter_view;
      LinearLayout llLayoutFilterView = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutFilterView == null) {
        break missingId;
      }

      id = R.id.ll_other_filter_view;
      LinearLayout llOtherFilterView = ViewBindings.findChildViewById(rootView, id);
      if (llOtherFilterView == null) {
        break missingId;
      }

      id = R.id.temp_focus_view;
      View tempFocusView = ViewBindings.findChildViewById(rootView, id);
      if (tempFocusView == null) {
        break missingId;
      }

      id = R.id.tv_filter_view;
      TextView tvFilterView = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterView == null) {
        break missingId;
      }

      id = R.id.tv_layout_view;
      TextView tvLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutView == null) {
        break missingId;
      }

      id = R.id.tv_other_filter_view;
      TextView tvOtherFilterView = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherFilterView == null) {
        break missingId;
      }

      return new ViewFilterTabBinding(rootView, icFilterView, icLayoutView, icOtherFilterView,
          llFilterView, llLayoutFilterView, llOtherFilterView, tempFocusView, tvFilterView,
          tvLayoutView, tvOtherFilterView);
    }
    // For example, with ll_layout_filter_view absent, the first five lookups succeed, id is
    // R.id.ll_layout_filter_view, and the message ends in id/ll_layout_filter_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
