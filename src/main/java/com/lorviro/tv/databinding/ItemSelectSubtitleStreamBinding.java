/*
 * Binds the item_select_subtitle_stream layout: a LinearLayout root, a check icon, and a
 * description and a name text view. itemRoot is the root view itself, so getRoot() and itemRoot
 * are the same object. Both inflate overloads inflate without attaching and hand the root to bind.
 * bind resolves iv_check, tv_subtitle_desc and tv_subtitle_name in that order and throws a
 * NullPointerException naming the first that is absent.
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
import com.lorviro.tv.widgets.IconView;

public final class ItemSelectSubtitleStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final IconView ivCheck;

  @NonNull
  public final TextView tvSubtitleDesc;

  @NonNull
  public final TextView tvSubtitleName;

  private ItemSelectSubtitleStreamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRoot, @NonNull IconView ivCheck,
      @NonNull TextView tvSubtitleDesc, @NonNull TextView tvSubtitleName) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivCheck = ivCheck;
    this.tvSubtitleDesc = tvSubtitleDesc;
    this.tvSubtitleName = tvSubtitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectSubtitleStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectSubtitleStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the result is the item's own root; when attachToParent is true the
    // item is added to parent right after, and the same item goes to bind either way.
    View root = inflater.inflate(R.layout.item_select_subtitle_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectSubtitleStreamBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds its id for the exception below.
    int id;
    missingId: {
      // itemRoot needs no lookup because it is the root; if the root is not a LinearLayout this
      // cast throws ClassCastException before any child is checked.
      LinearLayout itemRoot = (LinearLayout) rootView;

      // The lookups search below the root only. Their order fixes the error: a tree missing
      // tv_subtitle_desc and tv_subtitle_name reports tv_subtitle_desc, because the first failing
      // check leaves the block.
      id = R.id.iv_check;
      IconView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_desc;
      TextView tvSubtitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleDesc == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_name;
      TextView tvSubtitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleName == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts see the same object, so
      // they succeed or fail together.
      return new ItemSelectSubtitleStreamBinding((LinearLayout) rootView, itemRoot, ivCheck,
          tvSubtitleDesc, tvSubtitleName);
    }
    // Builds the message from the resource name of the id set just before the failing lookup, so
    // it points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
