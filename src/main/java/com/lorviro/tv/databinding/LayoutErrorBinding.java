/*
 * Gives typed access to an error message TextView and a TvTextView reload control inflated into a
 * caller's container. inflate places the content into parent and binds parent as the root. bind
 * checks tv_error_msg before tv_reload, so when both are absent the exception names tv_error_msg.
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
import com.lorviro.tv.widgets.TvTextView;

@SuppressWarnings("all")
public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvErrorMsg;

  /**
   * A view under tv_reload that is not a TvTextView fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final TvTextView tvReload;

  private LayoutErrorBinding(@NonNull View rootView, @NonNull TextView tvErrorMsg,
      @NonNull TvTextView tvReload) {
    this.rootView = rootView;
    this.tvErrorMsg = tvErrorMsg;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected before inflating, with parent as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_error, parent);
    // Binding parent rather than the inflated content makes getRoot return the caller's container.
    return bind(parent);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TvTextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      return new LayoutErrorBinding(rootView, tvErrorMsg, tvReload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
