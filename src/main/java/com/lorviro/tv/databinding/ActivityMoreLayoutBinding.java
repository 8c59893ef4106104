/*
 * Binds the activity_more_layout layout, whose root is a LinearLayout, to eighteen typed child
 * views. inflate builds the tree and passes the root to bind. bind looks up each child by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find, so either
 * every field is filled or no instance exists. Each field's declared type is the type bind asks
 * the lookup for, and that does not always follow the field's prefix.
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

public final class ActivityMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAbout;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clOpinion;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final IconView icFileEdit;

  @NonNull
  public final IconView icHelp;

  /**
   * An ImageView, while the other ic fields are IconView; bind looks up ic_icon as ImageView, so
   * the layout's view must be assignable to that type.
   */
  @NonNull
  public final ImageView icIcon;

  @NonNull
  public final IconView icSetting;

  @NonNull
  public final IconView icUser;

  @NonNull
  public final TextView tvAbout;

  /**
   * Holds a ConstraintLayout, not a TextView; the view with ID tv_check_update must be a
   * ConstraintLayout or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout tvCheckUpdate;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvOpinion;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionCheck;

  @NonNull
  public final TextView tvVersionStatus;

  /**
   * Private; only bind calls it. The parameter order matches the lookup order in bind and the
   * argument list of the call there, so adding a view means changing the field, this constructor
   * and bind together.
   */
  private ActivityMoreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAbout, @NonNull ConstraintLayout clHelp,
      @NonNull ConstraintLayout clOpinion, @NonNull ConstraintLayout clSetting,
      @NonNull IconView icFileEdit, @NonNull IconView icHelp, @NonNull ImageView icIcon,
      @NonNull IconView icSetting, @NonNull IconView icUser, @NonNull TextView tvAbout,
      @NonNull ConstraintLayout tvCheckUpdate, @NonNull TextView tvHelp, @NonNull TextView tvOpinion,
      @NonNull TextView tvSetting, @NonNull TextView tvTitle, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionCheck, @NonNull TextView tvVersionStatus) {
    this.rootView = rootView;
    this.clAbout = clAbout;
    this.clHelp = clHelp;
    this.clOpinion = clOpinion;
    this.clSetting = clSetting;
    this.icFileEdit = icFileEdit;
    this.icHelp = icHelp;
    this.icIcon = icIcon;
    this.icSetting = icSetting;
    this.icUser = icUser;
    this.tvAbout = tvAbout;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvHelp = tvHelp;
    this.tvOpinion = tvOpinion;
    this.tvSetting = tvSetting;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.tvVersionCheck = tvVersionCheck;
    this.tvVersionStatus = tvVersionStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching so the parent only provides layout parameters.
   * attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the failure path can name the view that was missing. For
    // example, if the first eight lookups succeed and ic_user is absent, id equals R.id.ic_user at
    // the break, and the ten lookups after it never run.
    missingId: {
      id = R.id.cl_about;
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

      id = R.id.cl_setting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, id);
      if (clSetting == null) {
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

      id = R.id.ic_setting;
      IconView icSetting = ViewBindings.findChildViewById(rootView, id);
      if (icSetting == null) {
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

      // findChildViewById returns a generic view type. If a view exists under this ID but is not a
      // ConstraintLayout, the result is a ClassCastException at this assignment rather than the
      // missing-view exception.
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

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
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

      // Reached only when all eighteen lookups returned non-null; the cast requires the root to be
      // a LinearLayout.
      return new ActivityMoreLayoutBinding((LinearLayout) rootView, clAbout, clHelp, clOpinion,
          clSetting, icFileEdit, icHelp, icIcon, icSetting, icUser, tvAbout, tvCheckUpdate, tvHelp,
          tvOpinion, tvSetting, tvTitle, tvVersion, tvVersionCheck, tvVersionStatus);
    }
    // Converts the failing numeric ID into its resource name so the message identifies the view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
