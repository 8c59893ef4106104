/*
 * Binds dialog_login_fail, a LinearLayout whose one required child is the tv_know text view. Both
 * inflate overloads end in bind, which throws naming tv_know if that view is absent.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class DialogLoginFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvKnow;

  /**
   * Only bind calls this, after confirming tvKnow is non-null.
   */
  private DialogLoginFailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvKnow) {
    this.rootView = rootView;
    this.tvKnow = tvKnow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginFailBinding bind(@NonNull View rootView) {
    int id = R.id.tv_know;
    // The search covers the root's descendants, not the root itself, so a root carrying the
    // tv_know id would not satisfy this lookup.
    TextView tvKnow = ViewBindings.findChildViewById(rootView, id);
    if (tvKnow == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casting after the lookup means a root that is not a LinearLayout fails with
    // ClassCastException, not the missing-view error.
    return new DialogLoginFailBinding((LinearLayout) rootView, tvKnow);
  }
}
