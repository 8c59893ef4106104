/*
 * Binds the menu info layout into typed fields: four FocusButtonView children, a plain View, a
 * TextClock and a TextView. inflate puts the layout's views into the caller's parent, and bind,
 * working from that parent, finds each of the seven required children in turn. The parent stays
 * the root, so getRoot returns the caller's own view rather than one created from the layout.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.FocusButtonView;

@SuppressWarnings({"UnusedDeclaration", "ConstantConditions"})
public final class ViewMenuInfoBinding implements ViewBinding {
  // Same object as the parent given to inflate when the instance is built that way.
  @NonNull
  private final View rootView;

  @NonNull
  public final FocusButtonView fbPerson;

  @NonNull
  public final FocusButtonView fbRefresh;

  @NonNull
  public final FocusButtonView fbSearch;

  @NonNull
  public final FocusButtonView fbSetting;

  // Looked up as a plain View, so a view of any class under this ID satisfies the binding.
  @NonNull
  public final View tempFocusView;

  // TextClock shows the current time and refreshes itself, so callers do not set its text.
  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextView tvConnectType;

  // Private so that bind, which checks every child first, is the only place instances are made.
  private ViewMenuInfoBinding(@NonNull View rootView, @NonNull FocusButtonView fbPerson,
      @NonNull FocusButtonView fbRefresh, @NonNull FocusButtonView fbSearch,
      @NonNull FocusButtonView fbSetting, @NonNull View tempFocusView,
      @NonNull TextClock textClock, @NonNull TextView tvConnectType) {
    this.rootView = rootView;
    this.fbPerson = fbPerson;
    this.fbRefresh = fbRefresh;
    this.fbSearch = fbSearch;
    this.fbSetting = fbSetting;
    this.tempFocusView = tempFocusView;
    this.textClock = textClock;
    this.tvConnectType = tvConnectType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Stops a null parent at runtime, where the annotation alone would not; the views need a
    // parent to be added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument call attaches the inflated views to parent, which is
    // why parent, not the return value, is passed to bind.
    inflater.inflate(R.layout.view_menu_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMenuInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID before the search, so after a break id names the first missing
    // child; for example, with fb_person and fb_refresh present but fb_search absent, the
    // exception names fb_search.
    missingId: {
      id = R.id.fb_person;
      FocusButtonView fbPerson = ViewBindings.findChildViewById(rootView, id);
      if (fbPerson == null) {
        break missingId;
      }

      id = R.id.fb_refresh;
      FocusButtonView fbRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fbRefresh == null) {
        break missingId;
      }

      id = R.id.fb_search;
      FocusButtonView fbSearch = ViewBindings.findChildViewById(rootView, id);
      if (fbSearch == null) {
        break missingId;
      }

      id = R.id.fb_setting;
      FocusButtonView fbSetting = ViewBindings.findChildViewById(rootView, id);
      if (fbSetting == null) {
        break missingId;
      }

      id = R.id.temp_focus_view;
      View tempFocusView = ViewBindings.findChildViewById(rootView, id);
      if (tempFocusView == null) {
        break missingId;
      }

      id = R.id.text_clock;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = R.id.tv_connect_type;
      TextView tvConnectType = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectType == null) {
        break missingId;
      }

      return new ViewMenuInfoBinding(rootView, fbPerson, fbRefresh, fbSearch, fbSetting,
          tempFocusView, textClock, tvConnectType);
    }
    // getResourceName maps the number back to its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
