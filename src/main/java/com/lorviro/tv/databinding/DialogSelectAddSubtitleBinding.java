/*
 * Gives typed access to the four child views of the dialog_select_add_subtitle layout. The inflate
 * overloads create the view tree and hand its top view to bind. bind checks each id in order and
 * builds the binding only when all four are present; otherwise it throws with the first missing
 * id. Callers hold one instance and read its public fields directly.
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
import com.lorviro.tv.widgets.TvTextView;

public final class DialogSelectAddSubtitleBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts to LinearLayout, so the layout's root element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TvTextView tvAdd;

  @NonNull
  public final TvTextView tvCancel;

  @NonNull
  public final TvTextView tvSearch;

  /**
   * Reachable only from bind, after each of the four views has passed its null check.
   */
  private DialogSelectAddSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull TvTextView tvAdd, @NonNull TvTextView tvCancel,
      @NonNull TvTextView tvSearch) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvAdd = tvAdd;
    this.tvCancel = tvCancel;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAddSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAddSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than parent. The optional addView
    // afterwards is what actually attaches it, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_select_add_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAddSubtitleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TvTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TvTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TvTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new DialogSelectAddSubtitleBinding((LinearLayout) rootView, llContent, tvAdd, tvCancel,
          tvSearch);
    }
    // id holds the failed lookup. If tv_cancel is missing, ll_content and tv_add have passed,
    // tv_search is never searched, and the message names tv_cancel's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
