/*
 * Holds typed references to the views of the empty-state layout so callers need no lookups of
 * their own. Either inflate overload inflates R.layout.empty_view and hands the root to bind. bind
 * casts the root, finds three required children by ID and builds the binding, or throws naming the
 * first one it could not find. bind also works alone on a view inflated elsewhere. Every field is
 * final and set once in the private constructor.
 */
package com.lorviro.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.framework.R;

/**
 * View Binding
 */

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout emptyView;


  @NonNull
  public final TextView errorViewTv;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final View space;

  private EmptyViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull TextView errorViewTv, @NonNull ImageView ivEmpty, @NonNull View space) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorViewTv = errorViewTv;
    this.ivEmpty = ivEmpty;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false, so the parent only supplies layout
   * parameters, and the view is added by hand below; parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found,
    // so the code after the block can name that view.
    missingId: {
      // The root is itself the empty view, so it must be a LinearLayout or this cast throws
      // ClassCastException.
      LinearLayout emptyView = (LinearLayout) rootView;

      // Children are checked in the order error_view_tv, iv_empty, space, and only the first
      // missing one is reported.
      id = R.id.error_view_tv;
      TextView errorViewTv = ViewBindings.findChildViewById(rootView, id);
      if (errorViewTv == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new EmptyViewBinding((LinearLayout) rootView, emptyView, errorViewTv, ivEmpty, space);
    }
    // Turns the numeric ID into its resource name, so the exception says which view the layout
    // lacks instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
