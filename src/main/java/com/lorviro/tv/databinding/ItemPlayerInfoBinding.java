/*
 * Binds the item_player_info layout, which is inflated straight into a caller's container rather
 * than into a root of its own. inflate requires that container, adds the layout's views to it, and
 * then binds the container itself. As a result, getRoot returns the parent, and tvKey and tvValue
 * are found as its descendants.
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

public final class ItemPlayerInfoBinding implements ViewBinding {
  /**
   * This is the container passed to inflate, or the view given to bind, and not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvValue;

  private ItemPlayerInfoBinding(@NonNull View rootView, @NonNull TextView tvKey,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvKey = tvKey;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No no-argument overload exists because the layout always needs a parent to inflate into.
   */
  @NonNull
  public static ItemPlayerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check enforces the non-null parent at run time, since the annotation alone does not stop
    // a null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without an attach flag, the layout's views are added to parent immediately.
    inflater.inflate(R.layout.item_player_info, parent);
    // The parent is bound, so the key and value lookups search everything under it.
    return bind(parent);
  }

  @NonNull
  public static ItemPlayerInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // tv_key is checked before tv_value, and the first one absent is the one named in the error.
      id = R.id.tv_key;
      TextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new ItemPlayerInfoBinding(rootView, tvKey, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
