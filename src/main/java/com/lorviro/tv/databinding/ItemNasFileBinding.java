/*
 * Binds the item_nas_file layout: a LinearLayout root with an icon image and a file-name text.
 * inflate builds the view tree, adds it to a parent if asked, and then calls bind. bind looks up
 * the icon and then the name, and casts the root only after both are found. A missing child ends
 * in a NullPointerException naming its id.
 */
package com.lorviro.tv.databinding;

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

import com.lorviro.tv.R;

/**
 * Each binding wraps exactly one inflated row, and its fields never change after construction.
 */
public final class ItemNasFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvFileName;

  private ItemNasFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNasFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, this gives a detached row with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNasFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row root, not the parent, is what gets bound. Attaching requires a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_nas_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNasFileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // iv_icon is checked before tv_file_name, which decides which id an error reports when both
      // are absent.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ItemNasFileBinding((LinearLayout) rootView, ivIcon, tvFileName);
    }
    // Reached only by a break, with id still pointing at the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
