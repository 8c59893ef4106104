/*
 * Inflates or wraps the view_play_trans_error layout, whose root must be a ConstraintLayout, and
 * exposes three child views by ID. Both inflate overloads delegate to bind, which either returns a
 * binding with all three views set or throws naming the first one it could not find.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

public final class ViewPlayTransErrorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TvTextView tvBack;

  public final TextView tvErrorMsg;

  public final TvTextView tvOriginalPlay;

  private ViewPlayTransErrorBinding(ConstraintLayout rootView, TvTextView tvBack,
      TextView tvErrorMsg, TvTextView tvOriginalPlay) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvErrorMsg = tvErrorMsg;
    this.tvOriginalPlay = tvOriginalPlay;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewPlayTransErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPlayTransErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below when requested, and must
    // then be non-null.
    View root = inflater.inflate(R.layout.view_play_trans_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPlayTransErrorBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. For example, if
    // tv_back is found but tv_error_msg is absent, the error reports tv_error_msg.
    missingId: {
      id = R.id.tv_back;
      TvTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_original_play;
      TvTextView tvOriginalPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPlay == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ViewPlayTransErrorBinding((ConstraintLayout) rootView, tvBack, tvErrorMsg,
          tvOriginalPlay);
    }
    // The resource name, in package:type/entry form, makes the message point to the layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
