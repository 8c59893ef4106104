/*
 * Gives typed, non-null access to the icon and title of a setting tab. inflate attaches the
 * layout's views into the given parent and binds against it; bind checks the icon id, then the
 * title id, and throws naming the first missing one.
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

/**
 * Binding for view_setting_tab.xml, a merge layout: its views are attached into the parent, which is the root.
 */
public final class ViewSettingTabBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final IconView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private ViewSettingTabBinding(@NonNull ViewGroup rootView, @NonNull IconView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingTabBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is refused since the views are attached into the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attached into parent, which becomes the root that bind searches and getRoot returns.
    inflater.inflate(R.layout.view_setting_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSettingTabBinding bind(@NonNull View rootView) {
    int id;
    // id holds the view being looked up, so a break reports that view's resource name.
    missingId: {
      id = R.id.iv_icon;
      IconView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ViewGroup or this cast throws.
      return new ViewSettingTabBinding((ViewGroup) rootView, ivIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
