/*
 * Binds the activity_main layout, whose root is a MainRootLayout, to typed fields. inflate builds
 * the tree and passes the root to bind. bind fetches four required descendants by ID in a fixed
 * order and throws a NullPointerException naming the first missing one. The rlRoot field needs no
 * lookup because it is the root itself.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.framework.ui.MultipleStatusView;
import com.lorviro.trbox.widget.TrBoxGarbleListView;
import com.lorviro.tv.R;
import com.lorviro.tv.ui.main.view.MainRootLayout;
import com.lorviro.tv.widgets.MenuInfoView;
import com.lorviro.tv.widgets.TvTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final MainRootLayout rootView;

  @NonNull
  public final TvTextView fbDebugEntry;

  @NonNull
  public final MultipleStatusView multiView;

  /**
   * Same object as rootView and as the value getRoot returns; bind takes it from the root by a
   * cast, not by an ID lookup.
   */
  @NonNull
  public final MainRootLayout rlRoot;

  @NonNull
  public final TrBoxGarbleListView tbgListView;

  @NonNull
  public final MenuInfoView viewMenuInfo;

  private ActivityMainBinding(@NonNull MainRootLayout rootView, @NonNull TvTextView fbDebugEntry,
      @NonNull MultipleStatusView multiView, @NonNull MainRootLayout rlRoot,
      @NonNull TrBoxGarbleListView tbgListView, @NonNull MenuInfoView viewMenuInfo) {
    this.rootView = rootView;
    this.fbDebugEntry = fbDebugEntry;
    this.multiView = multiView;
    this.rlRoot = rlRoot;
    this.tbgListView = tbgListView;
    this.viewMenuInfo = viewMenuInfo;
  }

  @Override
  @NonNull
  public MainRootLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Inflation itself never attaches, so the parent
   * only supplies layout parameters before the optional addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fb_debug_entry;
      TvTextView fbDebugEntry = ViewBindings.findChildViewById(rootView, id);
      if (fbDebugEntry == null) {
        break missingId;
      }

      id = R.id.multi_view;
      MultipleStatusView multiView = ViewBindings.findChildViewById(rootView, id);
      if (multiView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so rlRoot can never be the missing view. A root
      // of another type throws ClassCastException here, before tbg_list_view or view_menu_info are
      // looked up.
      MainRootLayout rlRoot = (MainRootLayout) rootView;

      id = R.id.tbg_list_view;
      TrBoxGarbleListView tbgListView = ViewBindings.findChildViewById(rootView, id);
      if (tbgListView == null) {
        break missingId;
      }

      id = R.id.view_menu_info;
      MenuInfoView viewMenuInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewMenuInfo == null) {
        break missingId;
      }

      return new ActivityMainBinding((MainRootLayout) rootView, fbDebugEntry, multiView, rlRoot,
          tbgListView, viewMenuInfo);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
