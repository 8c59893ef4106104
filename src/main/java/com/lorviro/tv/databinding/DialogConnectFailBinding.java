/*
 * Binds the dialog_connect_fail layout, exposing its content container and four text views as
 * typed fields. Callers inflate through either inflate overload or call bind on an existing root.
 * bind resolves the five children in a fixed order and throws on the first one absent, so getRoot
 * and every public field are non-null once an instance exists.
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

public final class DialogConnectFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvConstraintLayout clContent;

  @NonNull
  public final TvTextView tvRemove;

  @NonNull
  public final TextView tvRemoveServerHint;

  @NonNull
  public final TvTextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view passed here.
   */
  private DialogConnectFailBinding(@NonNull LinearLayout rootView,
      @NonNull TvConstraintLayout clContent, @NonNull TvTextView tvRemove,
      @NonNull TextView tvRemoveServerHint, @NonNull TvTextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvRemove = tvRemove;
    this.tvRemoveServerHint = tvRemoveServerHint;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectFailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so the
    // root's layout_ attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_connect_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectFailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cl_content, tv_remove, tv_remove_server_hint, tv_sure, tv_title,
    // and only the first missing one is reported; a layout lacking both tv_sure and tv_title names
    // tv_sure.
    missingId: {
      id = R.id.cl_content;
      TvConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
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

      return new DialogConnectFailBinding((LinearLayout) rootView, clContent, tvRemove,
          tvRemoveServerHint, tvSure, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
