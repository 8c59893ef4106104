/*
 * Binds the item_select_audio_stream layout: a LinearLayout root, a check icon and two text views.
 * itemRoot is the root view itself, so getRoot() and itemRoot refer to one object. The inflate
 * overloads inflate without attaching and end in bind. bind resolves iv_check, tv_audio_desc and
 * tv_audio_name in that order and throws a NullPointerException naming the first one missing.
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

public final class ItemSelectAudioStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final IconView ivCheck;

  @NonNull
  public final TextView tvAudioDesc;

  @NonNull
  public final TextView tvAudioName;

  private ItemSelectAudioStreamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRoot, @NonNull IconView ivCheck, @NonNull TextView tvAudioDesc,
      @NonNull TextView tvAudioName) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivCheck = ivCheck;
    this.tvAudioDesc = tvAudioDesc;
    this.tvAudioName = tvAudioName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAudioStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAudioStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the item itself; when attachToParent is true the
    // item is added to parent just below, after inflation.
    View root = inflater.inflate(R.layout.item_select_audio_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAudioStreamBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds its id for the exception below.
    int id;
    missingId: {
      // No lookup is needed for itemRoot because it is the root; a root that is not a LinearLayout
      // fails here with ClassCastException before any child is checked.
      LinearLayout itemRoot = (LinearLayout) rootView;

      // Children are checked one at a time. For example, a layout lacking tv_audio_desc passes
      // iv_check, then leaves the block with id equal to tv_audio_desc, and that is the name the
      // exception reports.
      id = R.id.iv_check;
      IconView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_audio_desc;
      TextView tvAudioDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDesc == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      // rootView and itemRoot passed here are the same object, cast twice to LinearLayout.
      return new ItemSelectAudioStreamBinding((LinearLayout) rootView, itemRoot, ivCheck,
          tvAudioDesc, tvAudioName);
    }
    // The id is turned into its resource name so the message shows a readable entry name and not a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
