/*
 * Gives typed, non-null access to fourteen children of the item_audio_stream layout under a
 * ConstraintLayout root: three LinearLayout containers, nine TextViews and two plain Views. Both
 * inflate overloads end in bind. bind resolves the children one by one by id and either returns a
 * complete holder or throws, naming the first absent id. Every field is final and set once, so the
 * references belong to the view tree the holder was built from, and binding a different tree takes
 * a new call to bind.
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

public final class ItemAudioStreamBinding implements ViewBinding {
  /**
   * Root of the layout, handed out through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * item1 to item3 are typed as LinearLayout. If the view carrying one of those ids has another
   * type, bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final TextView tvChannelLayout;

  @NonNull
  public final TextView tvChannels;

  @NonNull
  public final TextView tvCodecName;

  @NonNull
  public final TextView tvIsDefault;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvSampleRate;

  /**
   * view1 and view2 are held only as View, so any view type with those ids satisfies bind.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Arguments follow bind's lookup order; the constructor stores them without checking anything.
   */
  private ItemAudioStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout item1, @NonNull LinearLayout item2, @NonNull LinearLayout item3,
      @NonNull TextView tvBitrate, @NonNull TextView tvChannelLayout, @NonNull TextView tvChannels,
      @NonNull TextView tvCodecName, @NonNull TextView tvIsDefault,
      @NonNull TextView tvItemTitle, @NonNull TextView tvLanguage, @NonNull TextView tvProfile,
      @NonNull TextView tvSampleRate, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.tvBitrate = tvBitrate;
    this.tvChannelLayout = tvChannelLayout;
    this.tvChannels = tvChannels;
    this.tvCodecName = tvCodecName;
    this.tvIsDefault = tvIsDefault;
    this.tvItemTitle = tvItemTitle;
    this.tvLanguage = tvLanguage;
    this.tvProfile = tvProfile;
    this.tvSampleRate = tvSampleRate;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are dropped and the view is not attached
   * anywhere.
   */
  @NonNull
  public static ItemAudioStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that attaching stays under the caller's flag below; a
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_audio_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated root goes through the same checks as a view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ItemAudioStreamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The fourteen lookups follow field order. If tv_codec_name and view2 are both absent, the
      // block exits with id still R.id.tv_codec_name, and that is the only id reported.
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

      id = R.id.tv_bitrate;
      TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tv_channel_layout;
      TextView tvChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelLayout == null) {
        break missingId;
      }

      id = R.id.tv_channels;
      TextView tvChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvChannels == null) {
        break missingId;
      }

      id = R.id.tv_codec_name;
      TextView tvCodecName = ViewBindings.findChildViewById(rootView, id);
      if (tvCodecName == null) {
        break missingId;
      }

      id = R.id.tv_is_default;
      TextView tvIsDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvIsDefault == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_sample_rate;
      TextView tvSampleRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleRate == null) {
        break missingId;
      }

      id = R.id.view1;
      // Typed as plain View, so only absence, not type, can make this check fail.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root cast comes after all fourteen lookups, so a wrong root type surfaces only once
      // every child has been found.
      return new ItemAudioStreamBinding((ConstraintLayout) rootView, item1, item2, item3,
          tvBitrate, tvChannelLayout, tvChannels, tvCodecName, tvIsDefault, tvItemTitle,
          tvLanguage, tvProfile, tvSampleRate, view1, view2);
    }
    // The message carries the resource name of the failed id, as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
