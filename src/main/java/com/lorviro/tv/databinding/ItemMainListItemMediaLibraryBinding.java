/*
 * Binds the item_main_list_item_media_library layout: a LinearLayout root holding a
 * ConstraintLayout, three numbered poster images, three numbered reflection images and a name
 * label. inflate creates the layout and hands its root to bind. bind looks up all eight children
 * by id beneath the root and builds the holder only if every one is found. The first missing child
 * stops binding with a NullPointerException naming its id.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class ItemMainListItemMediaLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id beneath the root, unlike the root itself, which is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout clMedia;

  @NonNull
  public final ImageView ivMediaPoster1;

  @NonNull
  public final ImageView ivMediaPoster2;

  @NonNull
  public final ImageView ivMediaPoster3;

  @NonNull
  public final ImageView ivReflection1;

  @NonNull
  public final ImageView ivReflection2;

  @NonNull
  public final ImageView ivReflection3;

  @NonNull
  public final TextView tvMediaName;

  private ItemMainListItemMediaLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMedia, @NonNull ImageView ivMediaPoster1,
      @NonNull ImageView ivMediaPoster2, @NonNull ImageView ivMediaPoster3,
      @NonNull ImageView ivReflection1, @NonNull ImageView ivReflection2,
      @NonNull ImageView ivReflection3, @NonNull TextView tvMediaName) {
    this.rootView = rootView;
    this.clMedia = clMedia;
    this.ivMediaPoster1 = ivMediaPoster1;
    this.ivMediaPoster2 = ivMediaPoster2;
    this.ivMediaPoster3 = ivMediaPoster3;
    this.ivReflection1 = ivReflection1;
    this.ivReflection2 = ivReflection2;
    this.ivReflection3 = ivReflection3;
    this.tvMediaName = tvMediaName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainListItemMediaLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from the parent while the view stays detached; attachToParent true adds it
   * by hand and needs a non-null parent.
   */
  @NonNull
  public static ItemMainListItemMediaLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_list_item_media_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainListItemMediaLibraryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failing lookup breaks out here, so the return is skipped and the throw below runs with
    // id set to that lookup.
    missingId: {
      // Lookups run in a fixed order: cl_media, the three posters, the three reflections, then
      // tv_media_name; if iv_media_poster3 and iv_reflection1 were both absent, the error would
      // name iv_media_poster3.
      id = R.id.cl_media;
      ConstraintLayout clMedia = ViewBindings.findChildViewById(rootView, id);
      if (clMedia == null) {
        break missingId;
      }

      id = R.id.iv_media_poster1;
      ImageView ivMediaPoster1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPoster1 == null) {
        break missingId;
      }

      id = R.id.iv_media_poster2;
      ImageView ivMediaPoster2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPoster2 == null) {
        break missingId;
      }

      id = R.id.iv_media_poster3;
      ImageView ivMediaPoster3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPoster3 == null) {
        break missingId;
      }

      id = R.id.iv_reflection1;
      ImageView ivReflection1 = ViewBindings.findChildViewById(rootView, id);
      if (ivReflection1 == null) {
        break missingId;
      }

      id = R.id.iv_reflection2;
      ImageView ivReflection2 = ViewBindings.findChildViewById(rootView, id);
      if (ivReflection2 == null) {
        break missingId;
      }

      id = R.id.iv_reflection3;
      ImageView ivReflection3 = ViewBindings.findChildViewById(rootView, id);
      if (ivReflection3 == null) {
        break missingId;
      }

      id = R.id.tv_media_name;
      TextView tvMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaName == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the LinearLayout cast of the root happens
      // here, after the children are known to exist.
      return new ItemMainListItemMediaLibraryBinding((LinearLayout) rootView, clMedia,
          ivMediaPoster1, ivMediaPoster2, ivMediaPoster3, ivReflection1, ivReflection2, ivReflection3,
          tvMediaName);
    }
    // getResourceName yields the full resource name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
