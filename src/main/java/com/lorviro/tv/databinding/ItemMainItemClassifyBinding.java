/*
 * Binds the item_main_item_classify layout, a ConstraintLayout root with a poster image, a
 * classify label and a count label. inflate creates the layout and defers to bind. bind looks each
 * child up by id beneath the root and builds the holder only when all three exist. Any absent
 * child ends binding with a NullPointerException naming its id.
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
import com.lorviro.tv.widgets.NiceImageView;

public final class ItemMainItemClassifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NiceImageView ivClassifyPoster;

  @NonNull
  public final TextView tvClassify;

  @NonNull
  public final TextView tvClassifyCount;

  private ItemMainItemClassifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull NiceImageView ivClassifyPoster, @NonNull TextView tvClassify,
      @NonNull TextView tvClassifyCount) {
    this.rootView = rootView;
    this.ivClassifyPoster = ivClassifyPoster;
    this.tvClassify = tvClassify;
    this.tvClassifyCount = tvClassifyCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainItemClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainItemClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout params; with attachToParent true
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_main_item_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainItemClassifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from any lookup skips the return and reaches the throw with id naming that lookup.
    missingId: {
      id = R.id.iv_classify_poster;
      NiceImageView ivClassifyPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivClassifyPoster == null) {
        break missingId;
      }

      // Checked after the poster; with the poster present and both tv_classify and
      // tv_classify_count absent, the error names tv_classify.
      id = R.id.tv_classify;
      TextView tvClassify = ViewBindings.findChildViewById(rootView, id);
      if (tvClassify == null) {
        break missingId;
      }

      id = R.id.tv_classify_count;
      TextView tvClassifyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyCount == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a root of the wrong type.
      return new ItemMainItemClassifyBinding((ConstraintLayout) rootView, ivClassifyPoster,
          tvClassify, tvClassifyCount);
    }
    // Converts the failed id into its full resource name so the message identifies which child was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
