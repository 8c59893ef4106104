/*
 * Binds the item_directory layout: a ConstraintLayout root holding a nested ConstraintLayout,
 * three IconViews, a LinearLayout, four NiceImageViews, a TextView and a plain View. The inflate
 * overloads build the tree and call bind. bind looks the eleven children up by id in field order,
 * stops at the first absent one and names it in a NullPointerException. clMovies is never looked
 * up; it is the root itself, so clMovies and getRoot() return the same object.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.NiceImageView;

public final class ItemDirectoryBinding implements ViewBinding {
  /**
   * The layout root, which is also stored as clMovies.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImages;

  /**
   * Holds the same object as rootView, assigned from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout clMovies;

  @NonNull
  public final IconView icWatch;

  @NonNull
  public final IconView ivDirectoryTag;

  @NonNull
  public final LinearLayout llResolutions;

  /**
   * mediaPoster1 to mediaPoster4 are four separate NiceImageView children, each required; bind
   * throws if any one is absent.
   */
  @NonNull
  public final NiceImageView mediaPoster1;

  @NonNull
  public final NiceImageView mediaPoster2;

  @NonNull
  public final NiceImageView mediaPoster3;

  @NonNull
  public final NiceImageView mediaPoster4;

  /**
   * Typed as IconView, so the view carrying tv_sub_title must be an IconView or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final IconView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottomShadow;

  private ItemDirectoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImages, @NonNull ConstraintLayout clMovies,
      @NonNull IconView icWatch, @NonNull IconView ivDirectoryTag,
      @NonNull LinearLayout llResolutions, @NonNull NiceImageView mediaPoster1,
      @NonNull NiceImageView mediaPoster2, @NonNull NiceImageView mediaPoster3,
      @NonNull NiceImageView mediaPoster4, @NonNull IconView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull View viewBottomShadow) {
    this.rootView = rootView;
    this.clImages = clImages;
    this.clMovies = clMovies;
    this.icWatch = icWatch;
    this.ivDirectoryTag = ivDirectoryTag;
    this.llResolutions = llResolutions;
    this.mediaPoster1 = mediaPoster1;
    this.mediaPoster2 = mediaPoster2;
    this.mediaPoster3 = mediaPoster3;
    this.mediaPoster4 = mediaPoster4;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewBottomShadow = viewBottomShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ItemDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params, while attaching is left to the
    // explicit addView below; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a failing bind leaves the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemDirectoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // cl_images is checked first; if cl_images and tv_title were both absent, the error would
      // name cl_images.
      id = R.id.cl_images;
      ConstraintLayout clImages = ViewBindings.findChildViewById(rootView, id);
      if (clImages == null) {
        break missingId;
      }

      // Taken from the root itself with no lookup or null check. A root that is not a
      // ConstraintLayout fails here with ClassCastException before ic_watch is searched.
      ConstraintLayout clMovies = (ConstraintLayout) rootView;

      id = R.id.ic_watch;
      IconView icWatch = ViewBindings.findChildViewById(rootView, id);
      if (icWatch == null) {
        break missingId;
      }

      id = R.id.iv_directory_tag;
      IconView ivDirectoryTag = ViewBindings.findChildViewById(rootView, id);
      if (ivDirectoryTag == null) {
        break missingId;
      }

      id = R.id.ll_resolutions;
      LinearLayout llResolutions = ViewBindings.findChildViewById(rootView, id);
      if (llResolutions == null) {
        break missingId;
      }

      id = R.id.media_poster1;
      NiceImageView mediaPoster1 = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster1 == null) {
        break missingId;
      }

      id = R.id.media_poster2;
      NiceImageView mediaPoster2 = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster2 == null) {
        break missingId;
      }

      id = R.id.media_poster3;
      NiceImageView mediaPoster3 = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster3 == null) {
        break missingId;
      }

      id = R.id.media_poster4;
      NiceImageView mediaPoster4 = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster4 == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      IconView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom_shadow;
      View viewBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomShadow == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object already passed as
      // clMovies.
      return new ItemDirectoryBinding((ConstraintLayout) rootView, clImages, clMovies, icWatch,
          ivDirectoryTag, llResolutions, mediaPoster1, mediaPoster2, mediaPoster3, mediaPoster4,
          tvSubTitle, tvTitle, viewBottomShadow);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
