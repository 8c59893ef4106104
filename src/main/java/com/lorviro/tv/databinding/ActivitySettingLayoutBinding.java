/*
 * Binds the views of the settings layout to typed fields, so callers reach them without repeated
 * lookups. The inflate methods build the view tree from the layout resource and pass its root to
 * bind. bind finds each required child by ID and either returns a binding holding all of them or
 * throws, naming the first ID it could not find. The fields are final and set once in the private
 * constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

/**
 * Holds the root LinearLayout plus thirteen child views, each guaranteed non-null because bind
 * refuses to build an instance if any lookup fails.
 */
public final class ActivitySettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAbout;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clOpinion;

  @NonNull
  public final IconView icFileEdit;

  @NonNull
  public final IconView icHelp;

  @NonNull
  public final ImageView icIcon;

  @NonNull
  public final IconView icUser;

  @NonNull
  public final TextView tvAbout;

  /**
   * Despite its prefix this is a ConstraintLayout container, not a TextView, so text setters are
   * not available on it.
   */
  @NonNull
  public final ConstraintLayout tvCheckUpdate;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvOpinion;

  @NonNull
  public final TextView tvVersionCheck;

  @NonNull
  public final TextView tvVersionStatus;

  /**
   * Private so that instances come only from bind, after every view has been checked.
   */
  private ActivitySettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAbout, @NonNull ConstraintLayout clHelp,
      @NonNull ConstraintLayout clOpinion, @NonNull IconView icFileEdit, @NonNull IconView icHelp,
      @NonNull ImageView icIcon, @NonNull IconView icUser, @NonNull TextView tvAbout,
      @NonNull ConstraintLayout tvCheckUpdate, @NonNull TextView tvHelp, @NonNull TextView tvOpinion,
      @NonNull TextView tvVersionCheck, @NonNull TextView tvVersionStatus) {
    this.rootView = rootView;
    this.clAbout = clAbout;
    this.clHelp = clHelp;
    this.clOpinion = clOpinion;
    this.icFileEdit = icFileEdit;
    this.icHelp = icHelp;
    this.icIcon = icIcon;
    this.icUser = icUser;
    this.tvAbout = tvAbout;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvHelp = tvHelp;
    this.tvOpinion = tvOpinion;
    this.tvVersionCheck = tvVersionCheck;
    this.tvVersionStatus = tvVersionStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not resolved against a container, and
    // the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so the parent still supplies layout
    // parameters while bind receives the layout's own root rather than the parent. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Labeled block: any null lookup breaks out with id still holding the failed ID, skipping the
    // return below.
    missingId: {
      id = R.id.cl_about;
      // Searches only among rootView's descendants, so a view with this ID elsewhere in the window
      // does not count.
      ConstraintLayout clAbout = ViewBindings.findChildViewById(rootView, id);
      if (clAbout == null) {
        break missingId;
      }

      id = R.id.cl_help;
      ConstraintLayout clHelp = ViewBindings.findChildViewById(rootView, id);
      if (clHelp == null) {
        break missingId;
      }

      id = R.id.cl_opinion;
      ConstraintLayout clOpinion = ViewBindings.findChildViewById(rootView, id);
      if (clOpinion == null) {
        break missingId;
      }

      id = R.id.ic_file_edit;
      IconView icFileEdit = ViewBindings.findChildViewById(rootView, id);
      if (icFileEdit == null) {
        break missingId;
      }

      id = R.id.ic_help;
      IconView icHelp = ViewBindings.findChildViewById(rootView, id);
      if (icHelp == null) {
        break missingId;
      }

      id = R.id.ic_icon;
      ImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.ic_user;
      IconView icUser = ViewBindings.findChildViewById(rootView, id);
      if (icUser == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_check_update;
      ConstraintLayout tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_opinion;
      TextView tvOpinion = ViewBindings.findChildViewById(rootView, id);
      if (tvOpinion == null) {
        break missingId;
      }

      id = R.id.tv_version_check;
      TextView tvVersionCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCheck == null) {
        break missingId;
      }

      id = R.id.tv_version_status;
      TextView tvVersionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; another root type would
      // throw ClassCastException here.
      return new ActivitySettingLayoutBinding((LinearLayout) rootView, clAbout, clHelp, clOpinion,
          icFileEdit, icHelp, icIcon, icUser, tvAbout, tvCheckUpdate, tvHelp, tvOpinion,
          tvVersionCheck, tvVersionStatus);
    }
    // Reached only after a failed lookup. Lookups run in declaration order, so if both ic_help and
    // tv_about were absent, only ic_help would be named, converted from its numeric ID to its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
