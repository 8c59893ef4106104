/*
 * Binds the two views of the view_focus_button_inner layout, an IconView and a TextView, after
 * inflating them straight into the caller's parent. Because of that, getRoot returns the parent
 * itself, and bind searches beneath whatever view it is given. If either id is missing, it throws
 * with the missing id's name.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class ViewFocusButtonInnerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconView ivIcon;

  @NonNull
  public final TextView tvText;

  private ViewFocusButtonInnerBinding(@NonNull View rootView, @NonNull IconView ivIcon,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFocusButtonInnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_focus_button_inner, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFocusButtonInnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // iv_icon is checked before tv_text, so when both are missing the message names iv_icon.
    missingId: {
      id = R.id.iv_icon;
      IconView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ViewFocusButtonInnerBinding(rootView, ivIcon, tvText);
    }
    // id still holds the id of the failed lookup, so a missing tv_text yields a message ending in
    // id/tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
