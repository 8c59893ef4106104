/*
 * Gives typed access to the views of the activity_login layout. inflate builds the view tree from
 * that layout and passes its root to bind. bind looks up seven required child views by ID in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. Otherwise it
 * wraps the root and the found views in a new instance whose public final fields never change
 * afterwards, and getRoot hands the root back for display.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.tab.LeanbackViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final MagicIndicator loginFocusTab;

  @NonNull
  public final MagicIndicator loginTab;

  @NonNull
  public final LeanbackViewPager loginViewPager;

  @NonNull
  public final TextView tvServerIp;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TvTextView tvSwitch;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * returned a non-null view.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull MagicIndicator loginFocusTab, @NonNull MagicIndicator loginTab,
      @NonNull LeanbackViewPager loginViewPager, @NonNull TextView tvServerIp,
      @NonNull TextView tvServerName, @NonNull TvTextView tvSwitch) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.loginFocusTab = loginFocusTab;
    this.loginTab = loginTab;
    this.loginViewPager = loginViewPager;
    this.tvServerIp = tvServerIp;
    this.tvServerName = tvServerName;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, so the parent only supplies layout parameters and
   * the root is added by hand when asked. attachToParent true with a null parent fails at addView
   * with a NullPointerException.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so when a lookup returns null and breaks
    // out of this block, id names the missing view. For example, if iv_logo is found but
    // login_focus_tab is not, id equals R.id.login_focus_tab at the break, the later lookups never
    // run, and the message names that entry.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.login_focus_tab;
      MagicIndicator loginFocusTab = ViewBindings.findChildViewById(rootView, id);
      if (loginFocusTab == null) {
        break missingId;
      }

      id = R.id.login_tab;
      MagicIndicator loginTab = ViewBindings.findChildViewById(rootView, id);
      if (loginTab == null) {
        break missingId;
      }

      id = R.id.login_view_pager;
      LeanbackViewPager loginViewPager = ViewBindings.findChildViewById(rootView, id);
      if (loginViewPager == null) {
        break missingId;
      }

      id = R.id.tv_server_ip;
      TextView tvServerIp = ViewBindings.findChildViewById(rootView, id);
      if (tvServerIp == null) {
        break missingId;
      }

      id = R.id.tv_server_name;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TvTextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, ivLogo, loginFocusTab, loginTab,
          loginViewPager, tvServerIp, tvServerName, tvSwitch);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception text shows the
    // layout's ID rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
