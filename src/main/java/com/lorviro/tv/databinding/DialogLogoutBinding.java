/*
 * Binds dialog_logout, exposing a TvConstraintLayout content container, two TvTextView fields,
 * tvCanle and tvExit, and a plain hint TextView. The layout is inflated detached unless
 * attachToParent is set. bind then fetches the four children in order and either returns a
 * complete binding or throws naming the first missing id.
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
import com.lorviro.tv.widgets.TvConstraintLayout;
import com.lorviro.tv.widgets.TvTextView;

public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvConstraintLayout clContent;

  /**
   * Named after the id tv_canle; renaming that id in the layout removes R.id.tv_canle, so this
   * file must change with it.
   */
  @NonNull
  public final TvTextView tvCanle;

  @NonNull
  public final TvTextView tvExit;

  @NonNull
  public final TextView tvLogoutHint;

  private DialogLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull TvConstraintLayout clContent, @NonNull TvTextView tvCanle,
      @NonNull TvTextView tvExit, @NonNull TextView tvLogoutHint) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvCanle = tvCanle;
    this.tvExit = tvExit;
    this.tvLogoutHint = tvLogoutHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    // Attaching happens after inflation, so the inflater returns the layout root, which is the
    // view bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_content;
      // The found views are locals inside the block, so when a later lookup fails they go out of
      // scope at the throw and are never handed out.
      TvConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tv_canle;
      TvTextView tvCanle = ViewBindings.findChildViewById(rootView, id);
      if (tvCanle == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TvTextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      // tv_logout_hint is checked last; if it is missing, the three earlier views were found but
      // no binding is returned.
      id = R.id.tv_logout_hint;
      TextView tvLogoutHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutHint == null) {
        break missingId;
      }

      return new DialogLogoutBinding((LinearLayout) rootView, clContent, tvCanle, tvExit,
          tvLogoutHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
