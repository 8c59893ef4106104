/*
 * Binds the empty_home layout: inflate builds a LinearLayoutCompat root from it, and bind resolves
 * the single required child with id space, returning a binding that exposes that child and the
 * root. Its shape matches EmptyHomeAdminBinding, but it reads a different layout resource.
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

public final class EmptyHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View space;

  private EmptyHomeBinding(@NonNull LinearLayoutCompat rootView, @NonNull View space) {
    this.rootView = rootView;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_home, parent, false);
    // Adding happens before bind, so the view stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyHomeBinding bind(@NonNull View rootView) {
    // The id is kept so the error can name the missing view.
    int id;
    // space is the only lookup, so any failure names that id.
    missingId: {
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException unless the layout root is a LinearLayoutCompat.
      return new EmptyHomeBinding((LinearLayoutCompat) rootView, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
