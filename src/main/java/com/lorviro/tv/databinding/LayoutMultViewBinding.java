/*
 * Gives one object access to an EmptyView and an ErrorView that sit in the same container, so a
 * screen can reach both state views together. inflate adds the content to the given parent and
 * binds that parent as root. bind throws if either id is missing, naming empty_view first when
 * both are.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.EmptyView;
import com.lorviro.tv.widgets.ErrorView;

@SuppressWarnings("all")
public final class LayoutMultViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as the app's own widget classes, so views under these ids must be of those classes or
   * subclasses of them.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ErrorView errorView;

  private LayoutMultViewBinding(@NonNull View rootView, @NonNull EmptyView emptyView,
      @NonNull ErrorView errorView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Content goes into parent, and parent is what bind searches and returns as root.
    inflater.inflate(R.layout.layout_mult_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMultViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      return new LayoutMultViewBinding(rootView, emptyView, errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
