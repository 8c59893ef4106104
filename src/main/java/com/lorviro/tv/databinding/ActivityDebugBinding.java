/*
 * Links the debug screen layout to typed references for its rows, switches and labels. Callers
 * either inflate the layout with one of the inflate overloads or pass an already inflated tree to
 * bind, and both paths end in bind. bind looks up every required child by id and builds the holder
 * only when all twelve are present. A binding exposes the root through getRoot and each child as a
 * final field, so it keeps no other state and is ready to use as soon as a factory returns.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once a
 * binding exists.
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFnCache;

  @NonNull
  public final LinearLayout llFnCacheClear;

  @NonNull
  public final LinearLayout llLeakCanary;

  @NonNull
  public final LinearLayout llMainTolgee;

  /**
   * The switches pair with the rows and labels only by their shared name stem, such as scFnCache
   * with llFnCache and tvFnCache; the code keeps no other link between them.
   */
  @NonNull
  public final SwitchCompat scFnCache;

  @NonNull
  public final SwitchCompat scLeakCanary;

  @NonNull
  public final SwitchCompat scMainTolgee;

  @NonNull
  public final TextView tvFnCache;

  @NonNull
  public final TextView tvFnCacheClear;

  @NonNull
  public final TextView tvLeakCanary;

  @NonNull
  public final TextView tvMainTolgee;

  @NonNull
  public final TextView tvTitle;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFnCache,
      @NonNull LinearLayout llFnCacheClear, @NonNull LinearLayout llLeakCanary,
      @NonNull LinearLayout llMainTolgee, @NonNull SwitchCompat scFnCache,
      @NonNull SwitchCompat scLeakCanary, @NonNull SwitchCompat scMainTolgee,
      @NonNull TextView tvFnCache, @NonNull TextView tvFnCacheClear, @NonNull TextView tvLeakCanary,
      @NonNull TextView tvMainTolgee, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llFnCache = llFnCache;
    this.llFnCacheClear = llFnCacheClear;
    this.llLeakCanary = llLeakCanary;
    this.llMainTolgee = llMainTolgee;
    this.scFnCache = scFnCache;
    this.scLeakCanary = scLeakCanary;
    this.scMainTolgee = scMainTolgee;
    this.tvFnCache = tvFnCache;
    this.tvFnCacheClear = tvFnCacheClear;
    this.tvLeakCanary = tvLeakCanary;
    this.tvMainTolgee = tvMainTolgee;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the view that failed. For
    // example, if ll_fn_cache and ll_fn_cache_clear are found but ll_leak_canary is not, the break
    // happens at the third lookup with id equal to R.id.ll_leak_canary.
    missingId: {
      id = R.id.ll_fn_cache;
      LinearLayout llFnCache = ViewBindings.findChildViewById(rootView, id);
      if (llFnCache == null) {
        break missingId;
      }

      id = R.id.ll_fn_cache_clear;
      LinearLayout llFnCacheClear = ViewBindings.findChildViewById(rootView, id);
      if (llFnCacheClear == null) {
        break missingId;
      }

      id = R.id.ll_leak_canary;
      LinearLayout llLeakCanary = ViewBindings.findChildViewById(rootView, id);
      if (llLeakCanary == null) {
        break missingId;
      }

      id = R.id.ll_main_tolgee;
      LinearLayout llMainTolgee = ViewBindings.findChildViewById(rootView, id);
      if (llMainTolgee == null) {
        break missingId;
      }

      id = R.id.sc_fn_cache;
      SwitchCompat scFnCache = ViewBindings.findChildViewById(rootView, id);
      if (scFnCache == null) {
        break missingId;
      }

      id = R.id.sc_leak_canary;
      SwitchCompat scLeakCanary = ViewBindings.findChildViewById(rootView, id);
      if (scLeakCanary == null) {
        break missingId;
      }

      id = R.id.sc_main_tolgee;
      SwitchCompat scMainTolgee = ViewBindings.findChildViewById(rootView, id);
      if (scMainTolgee == null) {
        break missingId;
      }

      id = R.id.tv_fn_cache;
      TextView tvFnCache = ViewBindings.findChildViewById(rootView, id);
      if (tvFnCache == null) {
        break missingId;
      }

      id = R.id.tv_fn_cache_clear;
      TextView tvFnCacheClear = ViewBindings.findChildViewById(rootView, id);
      if (tvFnCacheClear == null) {
        break missingId;
      }

      id = R.id.tv_leak_canary;
      TextView tvLeakCanary = ViewBindings.findChildViewById(rootView, id);
      if (tvLeakCanary == null) {
        break missingId;
      }

      id = R.id.tv_main_tolgee;
      TextView tvMainTolgee = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTolgee == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout; any other view type throws
      // ClassCastException here, after every child was already found.
      return new ActivityDebugBinding((LinearLayout) rootView, llFnCache, llFnCacheClear,
          llLeakCanary, llMainTolgee, scFnCache, scLeakCanary, scMainTolgee, tvFnCache,
          tvFnCacheClear, tvLeakCanary, tvMainTolgee, tvTitle);
    }
    // getResourceName turns the integer id into its readable resource name, so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
