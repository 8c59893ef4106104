/*
 * Wraps the view_title_logo layout, whose root is a LinearLayout holding one ImageView with the id
 * iv_logo. Both inflate overloads inflate the layout without attaching it, add the root to the
 * parent if asked, then pass it to bind, which looks up the image and throws at once if it is
 * absent.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorviro.tv.R;

/**
 * Binding for view_title_logo.xml.
 */
public final class ViewTitleLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  private ViewTitleLogoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_title_logo, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleLogoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the lookup break out to one shared error path, which turns the
    // missing id into its resource name for the exception message.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      return new ViewTitleLogoBinding((LinearLayout) rootView, ivLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
