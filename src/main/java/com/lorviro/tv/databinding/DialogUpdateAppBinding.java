/*
 * Wraps the update-app dialog layout so its nine child views can be reached as typed fields.
 * Either inflate overload inflates R.layout.dialog_update_app and passes the root view to bind.
 * bind looks up each child by id and builds the binding only when all of them are found; otherwise
 * it throws. Every field is set once in the private constructor and never changes afterwards.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

public final class DialogUpdateAppBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clContent1;

  @NonNull
  public final ConstraintLayout clContent2;

  @NonNull
  public final NestedScrollView slContent;

  @NonNull
  public final TvTextView tvCancel;

  @NonNull
  public final TextView tvFindNewVersion;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TvTextView tvUpdate;

  @NonNull
  public final TextView tvUpdateContent;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private DialogUpdateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clContent1,
      @NonNull ConstraintLayout clContent2, @NonNull NestedScrollView slContent,
      @NonNull TvTextView tvCancel, @NonNull TextView tvFindNewVersion,
      @NonNull TextView tvNewVersion, @NonNull TvTextView tvUpdate,
      @NonNull TextView tvUpdateContent) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clContent1 = clContent1;
    this.clContent2 = clContent2;
    this.slContent = slContent;
    this.tvCancel = tvCancel;
    this.tvFindNewVersion = tvFindNewVersion;
    this.tvNewVersion = tvNewVersion;
    this.tvUpdate = tvUpdate;
    this.tvUpdateContent = tvUpdateContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false; attaching is done by addView below, because LayoutInflater.inflate
    // returns the parent rather than the new root when it attaches, and bind needs the root.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step sets id before the lookup, so after a break id holds the first missing view; for
    // example, if cl_content and cl_content1 exist but cl_content2 does not, id is
    // R.id.cl_content2 and later views are never searched.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_content1;
      ConstraintLayout clContent1 = ViewBindings.findChildViewById(rootView, id);
      if (clContent1 == null) {
        break missingId;
      }

      id = R.id.cl_content2;
      ConstraintLayout clContent2 = ViewBindings.findChildViewById(rootView, id);
      if (clContent2 == null) {
        break missingId;
      }

      id = R.id.sl_content;
      NestedScrollView slContent = ViewBindings.findChildViewById(rootView, id);
      if (slContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TvTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_find_new_version;
      TextView tvFindNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFindNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TvTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogUpdateAppBinding((ConstraintLayout) rootView, clContent, clContent1,
          clContent2, slContent, tvCancel, tvFindNewVersion, tvNewVersion, tvUpdate,
          tvUpdateContent);
    }
    // Turns the numeric id into its package:type/entry name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
