/*
 * Gives typed access to the dialog_directlink_tip layout: a content container, a hint text, the
 * know text view and a title. inflate builds the view tree and delegates to bind. bind must find
 * all four children by id before it constructs the binding, and otherwise throws naming the
 * missing id.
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

public final class DialogDirectlinkTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvConstraintLayout clContent;

  @NonNull
  public final TextView tvContentHint;

  @NonNull
  public final TvTextView tvKnow;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fields are final and set once here, so a binding keeps referring to the same view objects for
   * its whole lifetime.
   */
  private DialogDirectlinkTipBinding(@NonNull LinearLayout rootView,
      @NonNull TvConstraintLayout clContent, @NonNull TextView tvContentHint,
      @NonNull TvTextView tvKnow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.tvContentHint = tvContentHint;
    this.tvKnow = tvKnow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDirectlinkTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDirectlinkTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_directlink_tip, parent, false);
    // With attachToParent set, addView appends the root as the parent's last child, and bind still
    // receives the layout root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDirectlinkTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_content;
      // The lookup result is cast to TvConstraintLayout on assignment, so a view with this id but
      // another class throws ClassCastException instead of returning null.
      TvConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tv_content_hint;
      TextView tvContentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvContentHint == null) {
        break missingId;
      }

      id = R.id.tv_know;
      TvTextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all lookups pass, so a missing id is reported
      // before any wrong root type.
      return new DialogDirectlinkTipBinding((LinearLayout) rootView, clContent, tvContentHint,
          tvKnow, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
