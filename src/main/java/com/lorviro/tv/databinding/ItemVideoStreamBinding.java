/*
 * Holds typed references to the root ConstraintLayout and the 21 child views of a video-stream
 * item layout, so callers read fields instead of repeating id lookups. Both inflate methods build
 * the view tree and hand it to bind, which can also be called on an existing view. bind resolves
 * every id and only then calls the private constructor. A missing view makes bind throw instead of
 * returning a partly filled object, so each public field is non-null once an instance exists.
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

@SuppressWarnings("all")
public final class ItemVideoStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  /**
   * Each TextView field is filled from the id of the same name in snake case, such as
   * tv_aspect_ratio. A view under that id that is not a TextView fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final TextView tvAspectRatio;

  @NonNull
  public final TextView tvBitDepth;

  @NonNull
  public final TextView tvBps;

  @NonNull
  public final TextView tvCodecName;

  @NonNull
  public final TextView tvColorPrimaries;

  @NonNull
  public final TextView tvColorRangeType;

  @NonNull
  public final TextView tvColorSpace;

  @NonNull
  public final TextView tvColorTransfer;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvPixFmt;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvProgressive;

  @NonNull
  public final TextView tvRFrameRate;

  @NonNull
  public final TextView tvRefs;

  @NonNull
  public final TextView tvWidthHeight;

  /**
   * Declared as plain View, so any view class under view1 or view2 is accepted.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind after all lookups succeed; it stores the references
   * without checking them again.
   */
  private ItemVideoStreamBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout item1,
      @NonNull LinearLayout item2, @NonNull LinearLayout item3, @NonNull TextView tvAspectRatio,
      @NonNull TextView tvBitDepth, @NonNull TextView tvBps, @NonNull TextView tvCodecName,
      @NonNull TextView tvColorPrimaries, @NonNull TextView tvColorRangeType,
      @NonNull TextView tvColorSpace, @NonNull TextView tvColorTransfer,
      @NonNull TextView tvItemTitle, @NonNull TextView tvLevel, @NonNull TextView tvPixFmt,
      @NonNull TextView tvProfile, @NonNull TextView tvProgressive, @NonNull TextView tvRFrameRate,
      @NonNull TextView tvRefs, @NonNull TextView tvWidthHeight, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.tvAspectRatio = tvAspectRatio;
    this.tvBitDepth = tvBitDepth;
    this.tvBps = tvBps;
    this.tvCodecName = tvCodecName;
    this.tvColorPrimaries = tvColorPrimaries;
    this.tvColorRangeType = tvColorRangeType;
    this.tvColorSpace = tvColorSpace;
    this.tvColorTransfer = tvColorTransfer;
    this.tvItemTitle = tvItemTitle;
    this.tvLevel = tvLevel;
    this.tvPixFmt = tvPixFmt;
    this.tvProfile = tvProfile;
    this.tvProgressive = tvProgressive;
    this.tvRFrameRate = tvRFrameRate;
    this.tvRefs = tvRefs;
    this.tvWidthHeight = tvWidthHeight;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false), for callers with no parent at hand.
   */
  @NonNull
  public static ItemVideoStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only shapes the root's layout parameters. Attaching is done
    // below, so the returned root stays the item view rather than the parent.
    View root = inflater.inflate(R.layout.item_video_stream, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemVideoStreamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.item1;
      LinearLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      LinearLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      LinearLayout item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.tv_aspect_ratio;
      TextView tvAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvAspectRatio == null) {
        break missingId;
      }

      id = R.id.tv_bit_depth;
      TextView tvBitDepth = ViewBindings.findChildViewById(rootView, id);
      if (tvBitDepth == null) {
        break missingId;
      }

      id = R.id.tv_bps;
      TextView tvBps = ViewBindings.findChildViewById(rootView, id);
      if (tvBps == null) {
        break missingId;
      }

      id = R.id.tv_codec_name;
      TextView tvCodecName = ViewBindings.findChildViewById(rootView, id);
      if (tvCodecName == null) {
        break missingId;
      }

      id = R.id.tv_color_primaries;
      TextView tvColorPrimaries = ViewBindings.findChildViewById(rootView, id);
      if (tvColorPrimaries == null) {
        break missingId;
      }

      id = R.id.tv_color_range_type;
      TextView tvColorRangeType = ViewBindings.findChildViewById(rootView, id);
      if (tvColorRangeType == null) {
        break missingId;
      }

      id = R.id.tv_color_space;
      TextView tvColorSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvColorSpace == null) {
        break missingId;
      }

      id = R.id.tv_color_transfer;
      TextView tvColorTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvColorTransfer == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_pix_fmt;
      TextView tvPixFmt = ViewBindings.findChildViewById(rootView, id);
      if (tvPixFmt == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_progressive;
      TextView tvProgressive = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressive == null) {
        break missingId;
      }

      id = R.id.tv_r_frame_rate;
      TextView tvRFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRFrameRate == null) {
        break missingId;
      }

      id = R.id.tv_refs;
      TextView tvRefs = ViewBindings.findChildViewById(rootView, id);
      if (tvRefs == null) {
        break missingId;
      }

      id = R.id.tv_width_height;
      TextView tvWidthHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWidthHeight == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all 21 lookups found a view. The cast needs rootView to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemVideoStreamBinding((ConstraintLayout) rootView, item1, item2, item3,
          tvAspectRatio, tvBitDepth, tvBps, tvCodecName, tvColorPrimaries, tvColorRangeType,
          tvColorSpace, tvColorTransfer, tvItemTitle, tvLevel, tvPixFmt, tvProfile, tvProgressive,
          tvRFrameRate, tvRefs, tvWidthHeight, view1, view2);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so a missing tv_bps
    // gives a message ending in id/tv_bps rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never hold a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
