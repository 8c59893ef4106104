/*
 * Binds dialog_net_unavailable, a LinearLayout root with a TvLinearLayout content container and a
 * TvTextView retry view. Inflation passes the root to bind, which requires both children and
 * throws naming the first absent id.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvLinearLayout;
import com.lorviro.tv.widgets.TvTextView;

public final class DialogNetUnavailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TvLinearLayout even though its id is cl_content, so the view in the layout must be
   * that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TvLinearLayout clContent;

  @NonNull
  public final TvTextView tvRetry;

  private DialogNetUnavailableBinding(@NonNull LinearLayout rootView,
      @NonNull TvLinearLayout clContent, @NonNull TvTextView tvRetry) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is left to the
    // step below.
    View root = inflater.inflate(R.layout.dialog_net_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetUnavailableBinding bind(@NonNull View rootView) {
    int id;
    // With two lookups, a missing cl_content is reported before tv_retry is even searched.
    missingId: {
      id = R.id.cl_content;
      TvLinearLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TvTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The root cast comes last and throws ClassCastException if the root is not a LinearLayout.
      return new DialogNetUnavailableBinding((LinearLayout) rootView, clContent, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
