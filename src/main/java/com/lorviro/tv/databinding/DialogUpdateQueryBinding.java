/*
 * Binds the update-query dialog layout and exposes its five child views as typed fields under a
 * LinearLayout root. inflate inflates R.layout.dialog_update_query and passes the root to bind.
 * bind finds each child by id in a fixed order and throws, naming the first one that is absent.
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

public final class DialogUpdateQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the cl_content id but typed as TvLinearLayout, unlike the ConstraintLayout bound
   * to the same id in DialogUpdateAppBinding.
   */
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

  private DialogUpdateQueryBinding(@NonNull LinearLayout rootView,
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
  public static DialogUpdateQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the new root; the optional attach
    // happens next through addView.
    View root = inflater.inflate(R.layout.dialog_update_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateQueryBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id follows the latest lookup; if cl_content and tv_cancel are found but tv_hint is not, the
    // block breaks with id equal to R.id.tv_hint.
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

      // Built only after all five views are found; the root must be a LinearLayout or the cast
      // fails.
      return new DialogUpdateQueryBinding((LinearLayout) rootView, clContent, tvCancel, tvHint,
          tvSure, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name resolved just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
