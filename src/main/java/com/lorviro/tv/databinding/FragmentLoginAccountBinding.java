package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.TvConstraintLayout;
import com.lorviro.tv.widgets.TvEditView;
import com.lorviro.tv.widgets.TvTextView;

/**
 * Binds the account-login fragment layout, rooted in a NestedScrollView, to its user-name and
 * password inputs and labels, an eye toggle container and icon, and a login text view. inflate
 * builds the tree and passes it to bind. bind resolves seven children in a fixed order and throws
 * on the first one missing, so no partial binding is ever returned.
 */
public final class FragmentLoginAccountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Fields, constructor parameters and the lookups in bind all follow one order, sorted by ID. The
   * constructor call in bind relies on that parameter order.
   */
  @NonNull
  public final TvConstraintLayout clEye;

  @NonNull
  public final TvEditView etPassword;

  @NonNull
  public final TvEditView etUserName;

  @NonNull
  public final IconView iconEye;

  @NonNull
  public final TvTextView tvLogin;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvUserName;

  /**
   * Both edit views share the TvEditView type, so swapping their arguments in the constructor call
   * would still compile and bind them backwards.
   */
  private FragmentLoginAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull TvConstraintLayout clEye, @NonNull TvEditView etPassword,
      @NonNull TvEditView etUserName, @NonNull IconView iconEye, @NonNull TvTextView tvLogin,
      @NonNull TextView tvPassword, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.clEye = clEye;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.iconEye = iconEye;
    this.tvLogin = tvLogin;
    this.tvPassword = tvPassword;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_login_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginAccountBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that child's ID, which the error message then
    // names.
    missingId: {
      id = R.id.cl_eye;
      TvConstraintLayout clEye = ViewBindings.findChildViewById(rootView, id);
      if (clEye == null) {
        break missingId;
      }

      id = R.id.et_password;
      TvEditView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      TvEditView etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.icon_eye;
      IconView iconEye = ViewBindings.findChildViewById(rootView, id);
      if (iconEye == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TvTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all seven children were found.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new FragmentLoginAccountBinding((NestedScrollView) rootView, clEye, etPassword,
          etUserName, iconEye, tvLogin, tvPassword, tvUserName);
    }
    // For example, a missing tv_login produces a message naming that ID in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
