/*
 * Binds the item_search_subtitle layout: a LinearLayout root holding a state icon, a loading
 * progress bar and two text views. itemRoot is the root view itself, so getRoot() and itemRoot
 * refer to the same object. The inflate overloads inflate without attaching and then call bind.
 * bind checks the four children in the order iv_state, pb_loading, tv_download_count,
 * tv_subtitle_name and throws a NullPointerException that names the first one absent.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class ItemSearchSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final IconView ivState;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvDownloadCount;

  @NonNull
  public final TextView tvSubtitleName;

  private ItemSearchSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRoot, @NonNull IconView ivState, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvDownloadCount, @NonNull TextView tvSubtitleName) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivState = ivState;
    this.pbLoading = pbLoading;
    this.tvDownloadCount = tvDownloadCount;
    this.tvSubtitleName = tvSubtitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false here means the returned view is the item and not the parent; the
    // optional addView below attaches the item instead.
    View root = inflater.inflate(R.layout.item_search_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSubtitleBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds its id for the exception below.
    int id;
    missingId: {
      // itemRoot is not looked up, so it can never be reported missing; only this cast can fail,
      // with ClassCastException, if the root is not a LinearLayout.
      LinearLayout itemRoot = (LinearLayout) rootView;

      // The lookup order decides which id the message names: if iv_state and pb_loading are both
      // absent, the exception mentions only iv_state, and fixing it reveals pb_loading on the next
      // run.
      id = R.id.iv_state;
      IconView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_download_count;
      TextView tvDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCount == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_name;
      TextView tvSubtitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleName == null) {
        break missingId;
      }

      return new ItemSearchSubtitleBinding((LinearLayout) rootView, itemRoot, ivState, pbLoading,
          tvDownloadCount, tvSubtitleName);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException instead if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
