/*
 * Binds the settings screen: a LinearLayout root with four SettingTabView tabs, a FragmentTabView
 * content area and its SettingTabViewRootView container. inflate builds the tree from
 * R.layout.activity_setting, attaches it on request, and passes the root to bind. bind looks up
 * the six children in a fixed order and returns a binding that holds all of them. If one is
 * missing, it throws a NullPointerException naming the first ID it could not find. The constructor
 * is private, so instances come only from these static methods.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.ui.setting.view.SettingTabView;
import com.lorviro.tv.ui.setting.view.SettingTabViewRootView;
import com.lorviro.tv.widgets.tab.FragmentTabView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four tab fields share one type, so each is told apart only by its ID; swapping two IDs in
   * bind would still compile but bind the wrong tabs.
   */
  @NonNull
  public final SettingTabView llAppearance;

  @NonNull
  public final SettingTabView llFn;

  @NonNull
  public final SettingTabView llLanguage;

  @NonNull
  public final SettingTabView llPlay;

  /**
   * tabContent and tabContentRoot are found separately by ID; bind does not check how they are
   * nested.
   */
  @NonNull
  public final FragmentTabView tabContent;

  @NonNull
  public final SettingTabViewRootView tabContentRoot;

  /**
   * Arguments arrive in the order bind passes them, which matches the field order; all are
   * non-null when bind calls this.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingTabView llAppearance, @NonNull SettingTabView llFn,
      @NonNull SettingTabView llLanguage, @NonNull SettingTabView llPlay,
      @NonNull FragmentTabView tabContent, @NonNull SettingTabViewRootView tabContentRoot) {
    this.rootView = rootView;
    this.llAppearance = llAppearance;
    this.llFn = llFn;
    this.llLanguage = llLanguage;
    this.llPlay = llPlay;
    this.tabContent = tabContent;
    this.tabContentRoot = tabContentRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the LinearLayout root rather than the parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its ID.
    int id;
    missingId: {
      id = R.id.ll_appearance;
      // Each step sets id before its lookup, so on a null result the break leaves id naming
      // exactly the view that failed.
      SettingTabView llAppearance = ViewBindings.findChildViewById(rootView, id);
      if (llAppearance == null) {
        break missingId;
      }

      id = R.id.ll_fn;
      SettingTabView llFn = ViewBindings.findChildViewById(rootView, id);
      if (llFn == null) {
        break missingId;
      }

      id = R.id.ll_language;
      SettingTabView llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_play;
      SettingTabView llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.tab_content;
      FragmentTabView tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tab_content_root;
      SettingTabViewRootView tabContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (tabContentRoot == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all six children were found.
      return new ActivitySettingBinding((LinearLayout) rootView, llAppearance, llFn, llLanguage,
          llPlay, tabContent, tabContentRoot);
    }
    // For example, a layout with ll_appearance, ll_fn and ll_language but no ll_play fails at the
    // fourth lookup, and the message ends with the name of ll_play. tab_content and
    // tab_content_root are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
