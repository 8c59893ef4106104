/*
 * Holds direct references to the views of the view_play_info layout, so callers can read and
 * update them without looking each one up again. A binding is made either by inflate, which
 * inflates the layout and hands the new root to bind, or by calling bind on a root that already
 * exists. bind finds every required child by ID in a fixed order and builds the binding only once
 * all of them are present. If any is absent, it throws an exception that names the first missing
 * ID. Every field is final and set once in the private constructor, so a binding never changes
 * which views it points to.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.TvTextView;
import com.lorviro.tv.widgets.play.PlayerInfoItemView;

/**
 * Instances come only from bind, directly or through inflate, so each one holds a complete set of
 * non-null view references.
 */
public final class ViewPlayInfoBinding implements ViewBinding {
  /**
   * The root layout. It is private and reached only through getRoot, which satisfies the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * This is the first of five LinearLayoutCompat containers. Like every public field, it is
   * non-null because bind builds the object only after all lookups succeed.
   */
  @NonNull
  public final LinearLayoutCompat llAudioInfo;

  @NonNull
  public final LinearLayoutCompat llMediaInfo;

  @NonNull
  public final LinearLayoutCompat llPlayInfo1;

  @NonNull
  public final LinearLayoutCompat llPlayInfo2;

  @NonNull
  public final LinearLayoutCompat llVideoInfo;

  /**
   * This begins the run of PlayerInfoItemView fields, which continues through plWrapper. Each maps
   * to the layout ID that bind checks in the same order.
   */
  @NonNull
  public final PlayerInfoItemView plAudioCodec;

  @NonNull
  public final PlayerInfoItemView plBitDepth;

  @NonNull
  public final PlayerInfoItemView plBitrate;

  @NonNull
  public final PlayerInfoItemView plChannel;

  @NonNull
  public final PlayerInfoItemView plCodeFrame;

  @NonNull
  public final PlayerInfoItemView plCodec;

  @NonNull
  public final PlayerInfoItemView plDynamicRange;

  @NonNull
  public final PlayerInfoItemView plFileSize;

  @NonNull
  public final PlayerInfoItemView plPixelFormat;

  @NonNull
  public final PlayerInfoItemView plPlayAudioChannels;

  @NonNull
  public final PlayerInfoItemView plPlayAudioEncoder;

  @NonNull
  public final PlayerInfoItemView plPlayBitrate;

  @NonNull
  public final PlayerInfoItemView plPlayBufferDuration;

  @NonNull
  public final PlayerInfoItemView plPlayDecode;

  @NonNull
  public final PlayerInfoItemView plPlayDynamicRange;

  @NonNull
  public final PlayerInfoItemView plPlayEncoder;

  @NonNull
  public final PlayerInfoItemView plPlayEncoding;

  @NonNull
  public final PlayerInfoItemView plPlayFrameBad;

  @NonNull
  public final PlayerInfoItemView plPlayFrameDrop;

  @NonNull
  public final PlayerInfoItemView plPlayGpu;

  @NonNull
  public final PlayerInfoItemView plPlayResolution;

  @NonNull
  public final PlayerInfoItemView plPlayXFrameRate;

  @NonNull
  public final PlayerInfoItemView plResolution;

  @NonNull
  public final PlayerInfoItemView plSampling;

  @NonNull
  public final PlayerInfoItemView plVideoRate;

  @NonNull
  public final PlayerInfoItemView plWrapper;

  /**
   * This field is a TvTextView rather than a plain TextView, so the widget's own methods are
   * available without a cast.
   */
  @NonNull
  public final TvTextView tvClose;

  @NonNull
  public final TextView tvMediaSourceTitle;

  /**
   * Despite the tv prefix, this field and tvPlayType are typed as PlayerInfoItemView, the same as
   * the pl fields.
   */
  @NonNull
  public final PlayerInfoItemView tvPlayReason;

  @NonNull
  public final PlayerInfoItemView tvPlayType;

  @NonNull
  public final TextView tvPlaybackTransportDebug;

  /**
   * Despite the tv prefix, this field is an IconView, not a text view.
   */
  @NonNull
  public final IconView tvVideo;

  @NonNull
  public final TextView tvVideoInfoKey;

  /**
   * The constructor is private, so only bind can call it, and it runs only after bind has found
   * every child. The argument order must match the call in bind exactly, because many neighbouring
   * parameters share the same type; swapping two of them would compile but bind the wrong views.
   */
  private ViewPlayInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull LinearLayoutCompat llAudioInfo, @NonNull LinearLayoutCompat llMediaInfo,
      @NonNull LinearLayoutCompat llPlayInfo1, @NonNull LinearLayoutCompat llPlayInfo2,
      @NonNull LinearLayoutCompat llVideoInfo, @NonNull PlayerInfoItemView plAudioCodec,
      @NonNull PlayerInfoItemView plBitDepth, @NonNull PlayerInfoItemView plBitrate,
      @NonNull PlayerInfoItemView plChannel, @NonNull PlayerInfoItemView plCodeFrame,
      @NonNull PlayerInfoItemView plCodec, @NonNull PlayerInfoItemView plDynamicRange,
      @NonNull PlayerInfoItemView plFileSize, @NonNull PlayerInfoItemView plPixelFormat,
      @NonNull PlayerInfoItemView plPlayAudioChannels,
      @NonNull PlayerInfoItemView plPlayAudioEncoder,
      @NonNull PlayerInfoItemView plPlayBitrate,
      @NonNull PlayerInfoItemView plPlayBufferDuration,
      @NonNull PlayerInfoItemView plPlayDecode,
      @NonNull PlayerInfoItemView plPlayDynamicRange,
      @NonNull PlayerInfoItemView plPlayEncoder, @NonNull PlayerInfoItemView plPlayEncoding,
      @NonNull PlayerInfoItemView plPlayFrameBad,
      @NonNull PlayerInfoItemView plPlayFrameDrop, @NonNull PlayerInfoItemView plPlayGpu,
      @NonNull PlayerInfoItemView plPlayResolution,
      @NonNull PlayerInfoItemView plPlayXFrameRate,
      @NonNull PlayerInfoItemView plResolution, @NonNull PlayerInfoItemView plSampling,
      @NonNull PlayerInfoItemView plVideoRate, @NonNull PlayerInfoItemView plWrapper,
      @NonNull TvTextView tvClose, @NonNull TextView tvMediaSourceTitle,
      @NonNull PlayerInfoItemView tvPlayReason, @NonNull PlayerInfoItemView tvPlayType,
      @NonNull TextView tvPlaybackTransportDebug, @NonNull IconView tvVideo,
      @NonNull TextView tvVideoInfoKey) {
    // These are plain stores with no checks; the non-null guarantee comes entirely from the checks
    // in bind.
    this.rootView = rootView;
    this.divider = divider;
    this.llAudioInfo = llAudioInfo;
    this.llMediaInfo = llMediaInfo;
    this.llPlayInfo1 = llPlayInfo1;
    this.llPlayInfo2 = llPlayInfo2;
    this.llVideoInfo = llVideoInfo;
    this.plAudioCodec = plAudioCodec;
    this.plBitDepth = plBitDepth;
    this.plBitrate = plBitrate;
    this.plChannel = plChannel;
    this.plCodeFrame = plCodeFrame;
    this.plCodec = plCodec;
    this.plDynamicRange = plDynamicRange;
    this.plFileSize = plFileSize;
    this.plPixelFormat = plPixelFormat;
    this.plPlayAudioChannels = plPlayAudioChannels;
    this.plPlayAudioEncoder = plPlayAudioEncoder;
    this.plPlayBitrate = plPlayBitrate;
    this.plPlayBufferDuration = plPlayBufferDuration;
    this.plPlayDecode = plPlayDecode;
    this.plPlayDynamicRange = plPlayDynamicRange;
    this.plPlayEncoder = plPlayEncoder;
    this.plPlayEncoding = plPlayEncoding;
    this.plPlayFrameBad = plPlayFrameBad;
    this.plPlayFrameDrop = plPlayFrameDrop;
    this.plPlayGpu = plPlayGpu;
    this.plPlayResolution = plPlayResolution;
    this.plPlayXFrameRate = plPlayXFrameRate;
    this.plResolution = plResolution;
    this.plSampling = plSampling;
    this.plVideoRate = plVideoRate;
    this.plWrapper = plWrapper;
    this.tvClose = tvClose;
    this.tvMediaSourceTitle = tvMediaSourceTitle;
    this.tvPlayReason = tvPlayReason;
    this.tvPlayType = tvPlayType;
    this.tvPlaybackTransportDebug = tvPlaybackTransportDebug;
    this.tvVideo = tvVideo;
    this.tvVideoInfoKey = tvVideoInfoKey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout that was passed to bind, whether or not it was later attached to a
    // parent.
    return rootView;
  }

  /**
   * This overload passes a null parent and no attach. The inflater then has no parent to build
   * layout parameters from, so the root's layout_ attributes are not applied until some caller
   * adds it to a container.
   */
  @NonNull
  public static ViewPlayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. If attachToParent is true, parent must be non-null, or the
   * addView call below throws a NullPointerException.
   */
  @NonNull
  public static ViewPlayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, and attaching is done separately
    // below. The parent is still passed so the inflater can create matching layout parameters for
    // the root.
    View root = inflater.inflate(R.layout.view_play_info, parent, false);
    // When attaching, the view is added before binding. As a result, a missing child makes bind
    // throw after the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root directly, not the parent, so its child lookups search inside the
    // inflated layout only.
    return bind(root);
  }

  /**
   * Works on any root view, including one inflated elsewhere. The root must be a ConstraintLayout;
   * otherwise the cast at the end throws a ClassCastException, but only after every child has been
   * found.
   */
  @NonNull
  public static ViewPlayInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Any break leaves this labeled block and skips the return, landing on the throw below. At
    // that point, id still holds the ID of the lookup that failed.
    missingId: {
      // The order of these lookups decides which ID gets reported. For example, if both pl_wrapper
      // and tv_close are missing, pl_wrapper is named, because it is checked first and the search
      // stops there.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_audio_info;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // of the wrong class under this ID throws a ClassCastException here rather than producing a
      // null.
      LinearLayoutCompat llAudioInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAudioInfo == null) {
        break missingId;
      }

      id = R.id.ll_media_info;
      LinearLayoutCompat llMediaInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMediaInfo == null) {
        break missingId;
      }

      id = R.id.ll_play_info1;
      LinearLayoutCompat llPlayInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (llPlayInfo1 == null) {
        break missingId;
      }

      id = R.id.ll_play_info2;
      LinearLayoutCompat llPlayInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (llPlayInfo2 == null) {
        break missingId;
      }

      id = R.id.ll_video_info;
      LinearLayoutCompat llVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (llVideoInfo == null) {
        break missingId;
      }

      // Each PlayerInfoItemView ID from here through pl_wrapper follows the same pattern: assign
      // id, look up, and break on null.
      id = R.id.pl_audio_codec;
      PlayerInfoItemView plAudioCodec = ViewBindings.findChildViewById(rootView, id);
      if (plAudioCodec == null) {
        break missingId;
      }

      id = R.id.pl_bit_depth;
      PlayerInfoItemView plBitDepth = ViewBindings.findChildViewById(rootView, id);
      if (plBitDepth == null) {
        break missingId;
      }

      id = R.id.pl_bitrate;
      PlayerInfoItemView plBitrate = ViewBindings.findChildViewById(rootView, id);
      if (plBitrate == null) {
        break missingId;
      }

      id = R.id.pl_channel;
      PlayerInfoItemView plChannel = ViewBindings.findChildViewById(rootView, id);
      if (plChannel == null) {
        break missingId;
      }

      id = R.id.pl_code_frame;
      PlayerInfoItemView plCodeFrame = ViewBindings.findChildViewById(rootView, id);
      if (plCodeFrame == null) {
        break missingId;
      }

      id = R.id.pl_codec;
      PlayerInfoItemView plCodec = ViewBindings.findChildViewById(rootView, id);
      if (plCodec == null) {
        break missingId;
      }

      id = R.id.pl_dynamic_range;
      PlayerInfoItemView plDynamicRange = ViewBindings.findChildViewById(rootView, id);
      if (plDynamicRange == null) {
        break missingId;
      }

      id = R.id.pl_file_size;
      PlayerInfoItemView plFileSize = ViewBindings.findChildViewById(rootView, id);
      if (plFileSize == null) {
        break missingId;
      }

      id = R.id.pl_pixel_format;
      PlayerInfoItemView plPixelFormat = ViewBindings.findChildViewById(rootView, id);
      if (plPixelFormat == null) {
        break missingId;
      }

      id = R.id.pl_play_audio_channels;
      PlayerInfoItemView plPlayAudioChannels = ViewBindings.findChildViewById(rootView, id);
      if (plPlayAudioChannels == null) {
        break missingId;
      }

      id = R.id.pl_play_audio_encoder;
      PlayerInfoItemView plPlayAudioEncoder = ViewBindings.findChildViewById(rootView, id);
      if (plPlayAudioEncoder == null) {
        break missingId;
      }

      id = R.id.pl_play_bitrate;
      PlayerInfoItemView plPlayBitrate = ViewBindings.findChildViewById(rootView, id);
      if (plPlayBitrate == null) {
        break missingId;
      }

      id = R.id.pl_play_buffer_duration;
      PlayerInfoItemView plPlayBufferDuration = ViewBindings.findChildViewById(rootView, id);
      if (plPlayBufferDuration == null) {
        break missingId;
      }

      id = R.id.pl_play_decode;
      PlayerInfoItemView plPlayDecode = ViewBindings.findChildViewById(rootView, id);
      if (plPlayDecode == null) {
        break missingId;
      }

      id = R.id.pl_play_dynamic_range;
      PlayerInfoItemView plPlayDynamicRange = ViewBindings.findChildViewById(rootView, id);
      if (plPlayDynamicRange == null) {
        break missingId;
      }

      id = R.id.pl_play_encoder;
      PlayerInfoItemView plPlayEncoder = ViewBindings.findChildViewById(rootView, id);
      if (plPlayEncoder == null) {
        break missingId;
      }

      id = R.id.pl_play_encoding;
      PlayerInfoItemView plPlayEncoding = ViewBindings.findChildViewById(rootView, id);
      if (plPlayEncoding == null) {
        break missingId;
      }

      id = R.id.pl_play_frame_bad;
      PlayerInfoItemView plPlayFrameBad = ViewBindings.findChildViewById(rootView, id);
      if (plPlayFrameBad == null) {
        break missingId;
      }

      id = R.id.pl_play_frame_drop;
      PlayerInfoItemView plPlayFrameDrop = ViewBindings.findChildViewById(rootView, id);
      if (plPlayFrameDrop == null) {
        break missingId;
      }

      id = R.id.pl_play_gpu;
      PlayerInfoItemView plPlayGpu = ViewBindings.findChildViewById(rootView, id);
      if (plPlayGpu == null) {
        break missingId;
      }

      id = R.id.pl_play_resolution;
      PlayerInfoItemView plPlayResolution = ViewBindings.findChildViewById(rootView, id);
      if (plPlayResolution == null) {
        break missingId;
      }

      id = R.id.pl_play_x_frame_rate;
      PlayerInfoItemView plPlayXFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (plPlayXFrameRate == null) {
        break missingId;
      }

      id = R.id.pl_resolution;
      PlayerInfoItemView plResolution = ViewBindings.findChildViewById(rootView, id);
      if (plResolution == null) {
        break missingId;
      }

      id = R.id.pl_sampling;
      PlayerInfoItemView plSampling = ViewBindings.findChildViewById(rootView, id);
      if (plSampling == null) {
        break missingId;
      }

      id = R.id.pl_video_rate;
      PlayerInfoItemView plVideoRate = ViewBindings.findChildViewById(rootView, id);
      if (plVideoRate == null) {
        break missingId;
      }

      // pl_wrapper is checked like any other item. It is found by ID, not assumed to be a parent
      // of the other pl views.
      id = R.id.pl_wrapper;
      PlayerInfoItemView plWrapper = ViewBindings.findChildViewById(rootView, id);
      if (plWrapper == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TvTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_media_source_title;
      TextView tvMediaSourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaSourceTitle == null) {
        break missingId;
      }

      // The tv_ IDs below are checked after all the pl_ IDs. A layout missing only text views
      // therefore gets through every item lookup first.
      id = R.id.tv_play_reason;
      PlayerInfoItemView tvPlayReason = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayReason == null) {
        break missingId;
      }

      id = R.id.tv_play_type;
      PlayerInfoItemView tvPlayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayType == null) {
        break missingId;
      }

      id = R.id.tv_playback_transport_debug;
      TextView tvPlaybackTransportDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackTransportDebug == null) {
        break missingId;
      }

      id = R.id.tv_video;
      IconView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means all forty children are
      // non-null.
      id = R.id.tv_video_info_key;
      TextView tvVideoInfoKey = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoInfoKey == null) {
        break missingId;
      }

      // The arguments are listed in the same order as the constructor parameters, with the root
      // cast once here rather than checked earlier.
      return new ViewPlayInfoBinding((ConstraintLayout) rootView, divider, llAudioInfo, llMediaInfo,
          llPlayInfo1, llPlayInfo2, llVideoInfo, plAudioCodec, plBitDepth, plBitrate, plChannel,
          plCodeFrame, plCodec, plDynamicRange, plFileSize, plPixelFormat, plPlayAudioChannels,
          plPlayAudioEncoder, plPlayBitrate, plPlayBufferDuration, plPlayDecode, plPlayDynamicRange,
          plPlayEncoder, plPlayEncoding, plPlayFrameBad, plPlayFrameDrop, plPlayGpu,
          plPlayResolution, plPlayXFrameRate, plResolution, plSampling, plVideoRate, plWrapper,
          tvClose, tvMediaSourceTitle, tvPlayReason, tvPlayType, tvPlaybackTransportDebug, tvVideo,
          tvVideoInfoKey);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, to make the
    // message readable. If the ID has no resource name, getResourceName itself throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the missing ID in its message is the only failure mode for an
    // absent child; partial bindings are never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
