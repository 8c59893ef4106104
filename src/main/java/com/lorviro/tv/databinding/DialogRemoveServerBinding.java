/*
 * Binds the remove-server dialog layout, a LinearLayout root holding a TvConstraintLayout, two
 * TvTextViews and a TextView, to typed final fields. inflate builds the tree and hands its root to
 * bind, which can also take a root inflated elsewhere. bind resolves the four children by id in
 * order and throws at the first one absent, so a returned instance has all fields non-null.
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
import com.lorviro.tv.widgets.TvConstraintLayout;
import com.lorviro.tv.widgets.TvTextView;

public final class DialogRemoveServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvConstraintLayout clContent;

  @NonNull
  public final TvTextView tvCanle;

  @NonNull
  public final TvTextView tvRemove;

  @NonNull
  public final TextView tvRemoveServerHint;

  private DialogRemoveServerBinding(@NonNull LinearLayout rootView,
      @NonNull TvConstraintLayout clContent, @NonNull TvTextView tvCanle,
      @NonNull TvTextView tvRemove, @NonNull TextView tvRemoveServerHint) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvCanle = tvCanle;
    this.tvRemove = tvRemove;
    this.tvRemoveServerHint = tvRemoveServerHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.dialog_remove_server, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveServerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cl_content;
      // findChildViewById searches the root's descendants only, returning null when none has this
      // id, which breaks out before the remaining lookups run.
      TvConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tv_canle;
      TvTextView tvCanle = ViewBindings.findChildViewById(rootView, id);
      if (tvCanle == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      TvTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_remove_server_hint;
      TextView tvRemoveServerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveServerHint == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only when all four lookups succeed and throws
      // ClassCastException for any other root type.
      return new DialogRemoveServerBinding((LinearLayout) rootView, clContent, tvCanle, tvRemove,
          tvRemoveServerHint);
    }
    // id still holds the lookup that returned null, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
