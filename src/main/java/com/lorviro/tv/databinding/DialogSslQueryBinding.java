/*
 * Wraps the dialog_ssl_query layout, a LinearLayout root holding a TvLinearLayout, two TvTextView
 * and two TextView children, each exposed as a final field. inflate builds the tree and passes it
 * to bind. bind resolves the five children by ID and stops at the first missing one with a
 * NullPointerException naming it.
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
import com.lorviro.tv.widgets.TvLinearLayout;
import com.lorviro.tv.widgets.TvTextView;

public final class DialogSslQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvLinearLayout clContent;

  @NonNull
  public final TvTextView tvCancel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TvTextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, so every argument has already been checked non-null.
   */
  private DialogSslQueryBinding(@NonNull LinearLayout rootView,
      @NonNull TvLinearLayout clContent, @NonNull TvTextView tvCancel, @NonNull TextView tvHint,
      @NonNull TvTextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSslQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSslQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; addView below then
    // attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_ssl_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSslQueryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path below; the return
    // inside it runs only when all five lookups succeed.
    missingId: {
      id = R.id.cl_content;
      TvLinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TvTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TvTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogSslQueryBinding((LinearLayout) rootView, clContent, tvCancel, tvHint, tvSure,
          tvTitle);
    }
    // Reached only after a break, with id still holding the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
