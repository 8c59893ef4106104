/*
 * Wraps the item_media layout: a ConstraintLayout root holding an icon, a label and a name text.
 * inflate creates and optionally attaches the tree, then bind resolves the three children by id
 * and returns them with the root. The root is exposed twice, as getRoot and as llcRoot, and both
 * refer to the same object. A missing child makes bind throw a NullPointerException that names the
 * resource.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconView ivIcon;

  /**
   * This is the same view that getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout llcRoot;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  private ItemMediaBinding(@NonNull ConstraintLayout rootView, @NonNull IconView ivIcon,
      @NonNull ConstraintLayout llcRoot, @NonNull TextView tvLabel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llcRoot = llcRoot;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached item with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent would make addView throw, so callers pass a parent
    // whenever they request attachment.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Children are checked in the order iv_icon, tv_label, tv_name. If the label and name are
      // both missing, the message names tv_label.
      id = R.id.iv_icon;
      IconView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // llcRoot is not looked up; it is the root itself, so it can never be missing, and this cast
      // fails only if the root is not a ConstraintLayout.
      ConstraintLayout llcRoot = (ConstraintLayout) rootView;

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so rootView and llcRoot end up
      // identical.
      return new ItemMediaBinding((ConstraintLayout) rootView, ivIcon, llcRoot, tvLabel, tvName);
    }
    // Reached only by a break, with id left at the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
