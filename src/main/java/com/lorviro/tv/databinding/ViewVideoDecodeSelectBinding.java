/*
 * Inflates or wraps the view_video_decode_select layout, whose root must be a ConstraintLayout,
 * and exposes five children as final fields. The inflate overloads create the view and hand it to
 * bind. bind resolves the children by ID in a fixed order and either builds the binding or throws
 * naming the first ID that is absent.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

public final class ViewVideoDecodeSelectBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayoutCompat llAudioRoot;

  public final LinearLayoutCompat llcVideoRoot;

  public final RecyclerView rlVideo;

  public final TvTextView tvAudio;

  public final TvTextView tvSubtitle;

  private ViewVideoDecodeSelectBinding(ConstraintLayout rootView, LinearLayoutCompat llAudioRoot,
      LinearLayoutCompat llcVideoRoot, RecyclerView rlVideo, TvTextView tvAudio,
      TvTextView tvSubtitle) {
    this.rootView = rootView;
    this.llAudioRoot = llAudioRoot;
    this.llcVideoRoot = llcVideoRoot;
    this.rlVideo = rlVideo;
    this.tvAudio = tvAudio;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewVideoDecodeSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewVideoDecodeSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is done below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_video_decode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewVideoDecodeSelectBinding bind(View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the first missing view,
    // and later lookups are skipped. For example, if ll_audio_root, llc_video_root and rl_video
    // are found but tv_audio is absent, the block exits with id equal to R.id.tv_audio, and
    // tv_subtitle is never checked.
    missingId: {
      id = R.id.ll_audio_root;
      LinearLayoutCompat llAudioRoot = ViewBindings.findChildViewById(rootView, id);
      if (llAudioRoot == null) {
        break missingId;
      }

      id = R.id.llc_video_root;
      LinearLayoutCompat llcVideoRoot = ViewBindings.findChildViewById(rootView, id);
      if (llcVideoRoot == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RecyclerView rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TvTextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TvTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root cast here throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ViewVideoDecodeSelectBinding((ConstraintLayout) rootView, llAudioRoot, llcVideoRoot,
          rlVideo, tvAudio, tvSubtitle);
    }
    // getResourceName turns the recorded integer into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
