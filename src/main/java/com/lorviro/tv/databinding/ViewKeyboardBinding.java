/*
 * Exposes the views of the view_keyboard layout as typed fields: the EditText etSearch, a
 * backspace entry and a clear entry that each pair a LinearLayout with an IconView and a TextView,
 * the LinearLayout llSearch, a TrimVerticalGridView and a TvTextView. inflate attaches the
 * layout's views to the caller's parent and binds that parent, so getRoot returns the parent. bind
 * walks the ten ids in a fixed order and either builds the instance with every field set or throws
 * naming the first id it could not find. The custom widget fields require the layout to declare
 * those exact classes or subclasses of them.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.TrimVerticalGridView;
import com.lorviro.tv.widgets.TvTextView;

public final class ViewKeyboardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final IconView icBackspace;

  @NonNull
  public final IconView icClear;

  @NonNull
  public final LinearLayout llBackspace;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvBackspace;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TrimVerticalGridView tvGridView;

  @NonNull
  public final TvTextView tvSystemKeyboard;

  private ViewKeyboardBinding(@NonNull View rootView, @NonNull EditText etSearch,
      @NonNull IconView icBackspace, @NonNull IconView icClear, @NonNull LinearLayout llBackspace,
      @NonNull LinearLayout llClear, @NonNull LinearLayout llSearch, @NonNull TextView tvBackspace,
      @NonNull TextView tvClear, @NonNull TrimVerticalGridView tvGridView,
      @NonNull TvTextView tvSystemKeyboard) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.icBackspace = icBackspace;
    this.icClear = icClear;
    this.llBackspace = llBackspace;
    this.llClear = llClear;
    this.llSearch = llSearch;
    this.tvBackspace = tvBackspace;
    this.tvClear = tvClear;
    this.tvGridView = tvGridView;
    this.tvSystemKeyboard = tvSystemKeyboard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_keyboard, parent);
    // Lookups cover all of parent's children, not just the views inflated on the previous line, so
    // ids already present in parent can be matched.
    return bind(parent);
  }

  @NonNull
  public static ViewKeyboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each search, so after a break it identifies the view that was missing;
    // no later lookup runs.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ic_backspace;
      IconView icBackspace = ViewBindings.findChildViewById(rootView, id);
      if (icBackspace == null) {
        break missingId;
      }

      id = R.id.ic_clear;
      IconView icClear = ViewBindings.findChildViewById(rootView, id);
      if (icClear == null) {
        break missingId;
      }

      id = R.id.ll_backspace;
      LinearLayout llBackspace = ViewBindings.findChildViewById(rootView, id);
      if (llBackspace == null) {
        break missingId;
      }

      id = R.id.ll_clear;
      LinearLayout llClear = ViewBindings.findChildViewById(rootView, id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_backspace;
      TextView tvBackspace = ViewBindings.findChildViewById(rootView, id);
      if (tvBackspace == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_grid_view;
      // The lookup casts to TrimVerticalGridView; a view of another class with this id throws
      // ClassCastException instead of breaking out to the message below.
      TrimVerticalGridView tvGridView = ViewBindings.findChildViewById(rootView, id);
      if (tvGridView == null) {
        break missingId;
      }

      id = R.id.tv_system_keyboard;
      TvTextView tvSystemKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemKeyboard == null) {
        break missingId;
      }

      return new ViewKeyboardBinding(rootView, etSearch, icBackspace, icClear, llBackspace, llClear,
          llSearch, tvBackspace, tvClear, tvGridView, tvSystemKeyboard);
    }
    // For example, if et_search is present but ic_backspace is missing, id is R.id.ic_backspace
    // and the message ends in id/ic_backspace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
