/*
 * Binds the error_media layout to its LinearLayoutCompat root and one required child with id
 * space. inflate builds the tree and hands it to bind, which checks for that child and then
 * constructs the binding, or throws a NullPointerException naming space.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

/**
 * Like the other single-child bindings here, it keeps only the root and space, both final.
 */
public final class ErrorMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View space;

  private ErrorMediaBinding(@NonNull LinearLayoutCompat rootView, @NonNull View space) {
    this.rootView = rootView;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_media, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorMediaBinding bind(@NonNull View rootView) {
    // The id is kept so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Reached only when space was found; the root must be a LinearLayoutCompat for the cast to
      // succeed.
      return new ErrorMediaBinding((LinearLayoutCompat) rootView, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
