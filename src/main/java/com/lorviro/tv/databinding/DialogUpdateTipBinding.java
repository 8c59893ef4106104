/*
 * Binds the dialog_update_tip layout to eleven required children, including three
 * ConstraintLayouts, a FrameLayout, a LinearLayout, a NestedScrollView and several text views.
 * inflate builds the tree from the layout and passes the root to bind. bind finds each child by id
 * in field order and, once all are present, hands them to the private constructor with the root
 * cast to ConstraintLayout. Callers then work through the public final fields and getRoot. A
 * missing child ends bind with an exception naming its id, so no partial binding is returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

/**
 * Instances do not change after construction; binding a new tree takes another call to bind.
 */
public final class DialogUpdateTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * DialogUpdateFailTipsBinding also looks up R.id.cl_content, but here the view must be a
   * ConstraintLayout; each binding searches for the id only within its own root.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clContent1;

  @NonNull
  public final ConstraintLayout clContent2;

  @NonNull
  public final FrameLayout contentClipContainer;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final NestedScrollView slContent;

  @NonNull
  public final TextView tvFindNewVersion;

  @NonNull
  public final TvTextView tvKnow;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TvTextView tvUpdate;

  @NonNull
  public final TextView tvUpdateContent;

  /**
   * Private, so each binding comes from bind with all eleven views already checked for non-null.
   */
  private DialogUpdateTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clContent1,
      @NonNull ConstraintLayout clContent2, @NonNull FrameLayout contentClipContainer,
      @NonNull LinearLayout llButtons, @NonNull NestedScrollView slContent,
      @NonNull TextView tvFindNewVersion, @NonNull TvTextView tvKnow,
      @NonNull TextView tvNewVersion, @NonNull TvTextView tvUpdate,
      @NonNull TextView tvUpdateContent) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clContent1 = clContent1;
    this.clContent2 = clContent2;
    this.contentClipContainer = contentClipContainer;
    this.llButtons = llButtons;
    this.slContent = slContent;
    this.tvFindNewVersion = tvFindNewVersion;
    this.tvKnow = tvKnow;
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
  public static DialogUpdateTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attachment happens below, so the inflater always returns
    // the inflated view and bind receives that view, not parent.
    View root = inflater.inflate(R.layout.dialog_update_tip, parent, false);
    // attachToParent true with a null parent would call addView on null, so callers must pass a
    // parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Each lookup that finds nothing breaks to the throw with id still set to that lookup's
    // resource; e.g. a layout lacking both ll_buttons and tv_know reports ll_buttons, the earlier
    // of the two.
    missingId: {
      id = R.id.cl_content;
      // The search covers only the descendants of rootView, so an id on the root itself is not
      // found here.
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

      id = R.id.content_clip_container;
      FrameLayout contentClipContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentClipContainer == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.sl_content;
      NestedScrollView slContent = ViewBindings.findChildViewById(rootView, id);
      if (slContent == null) {
        break missingId;
      }

      id = R.id.tv_find_new_version;
      TextView tvFindNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFindNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_know;
      TvTextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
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

      // Reached only when all eleven lookups succeeded; the root cast throws a ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new DialogUpdateTipBinding((ConstraintLayout) rootView, clContent, clContent1,
          clContent2, contentClipContainer, llButtons, slContent, tvFindNewVersion, tvKnow,
          tvNewVersion, tvUpdate, tvUpdateContent);
    }
    // For example "com.lorviro.tv:id/tv_update_content" when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException is the only failure path for absent views, and the caller
    // gets no binding in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
