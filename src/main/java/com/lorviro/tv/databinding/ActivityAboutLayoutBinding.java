/*
 * Holds direct references to the seven child views of the about-screen layout, so callers reach
 * them without repeated id searches. Both inflate overloads create the view tree and pass it to
 * bind. bind looks up each child beneath the root in a fixed order and builds an instance only
 * when all are found; otherwise it throws with the first absent id. getRoot returns the top-level
 * view to display.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;

public final class ActivityAboutLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTencentIsux;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAboutTips;

  @NonNull
  public final TextView tvFeedbackFollowTips;

  @NonNull
  public final TvTextView tvPrivacyAgreement;

  @NonNull
  public final TvTextView tvTermsOfService;

  /**
   * Private, so every instance comes from bind after all seven lookups have returned non-null
   * views.
   */
  private ActivityAboutLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTencentIsux,
      @NonNull LinearLayout llCode, @NonNull TextView tvAbout, @NonNull TextView tvAboutTips,
      @NonNull TextView tvFeedbackFollowTips, @NonNull TvTextView tvPrivacyAgreement,
      @NonNull TvTextView tvTermsOfService) {
    this.rootView = rootView;
    this.ivTencentIsux = ivTencentIsux;
    this.llCode = llCode;
    this.tvAbout = tvAbout;
    this.tvAboutTips = tvAboutTips;
    this.tvFeedbackFollowTips = tvFeedbackFollowTips;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvTermsOfService = tvTermsOfService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root, and attaching
    // is left to the next step. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_about_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search below rootView, not rootView itself. A view with the right id but another
   * class throws ClassCastException at its assignment, because each lookup's type comes from the
   * variable it is assigned to.
   */
  @NonNull
  public static ActivityAboutLayoutBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Setting id before each lookup lets a break report exactly that view; if several are
      // absent, only the first in this order is named.
      id = R.id.iv_tencent_isux;
      ImageView ivTencentIsux = ViewBindings.findChildViewById(rootView, id);
      if (ivTencentIsux == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_about_tips;
      TextView tvAboutTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTips == null) {
        break missingId;
      }

      id = R.id.tv_feedback_follow_tips;
      TextView tvFeedbackFollowTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackFollowTips == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TvTextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_service;
      TvTextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException unless
      // the layout's top element is a LinearLayout.
      return new ActivityAboutLayoutBinding((LinearLayout) rootView, ivTencentIsux, llCode, tvAbout,
          tvAboutTips, tvFeedbackFollowTips, tvPrivacyAgreement, tvTermsOfService);
    }
    // getResourceName turns the number into a readable name such as com.lorviro.tv:id/tv_about for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
