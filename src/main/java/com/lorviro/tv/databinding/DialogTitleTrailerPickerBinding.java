/*
 * Binds the dialog_title_trailer_picker layout to typed fields: inflate builds the view tree from
 * that layout, then bind looks up eight required children by id, and the private constructor
 * stores them with the root. The minute half and the second half each supply the same four types:
 * a TrimVerticalGridView, a ConstraintLayout, a unit TextView and a plain View. Callers reach the
 * widgets through the public final fields and the whole tree through getRoot. A binding is
 * returned only when every lookup succeeds; otherwise bind throws, naming the first absent id.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TrimVerticalGridView;

/**
 * Every reference is resolved once, at bind time, and the fields are final, so a rebuilt view tree
 * needs a new binding rather than reassigned fields.
 */
public final class DialogTitleTrailerPickerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrimVerticalGridView titleMinutePicker;

  @NonNull
  public final ConstraintLayout titleMinutePickerLayout;

  @NonNull
  public final TextView titleMinuteSelectUnitText;

  @NonNull
  public final View titleMinuteSelectView;

  @NonNull
  public final TrimVerticalGridView titleSecondPicker;

  @NonNull
  public final ConstraintLayout titleSecondPickerLayout;

  @NonNull
  public final TextView titleSecondSelectUnitText;

  @NonNull
  public final View titleSecondSelectView;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private DialogTitleTrailerPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrimVerticalGridView titleMinutePicker,
      @NonNull ConstraintLayout titleMinutePickerLayout,
      @NonNull TextView titleMinuteSelectUnitText, @NonNull View titleMinuteSelectView,
      @NonNull TrimVerticalGridView titleSecondPicker,
      @NonNull ConstraintLayout titleSecondPickerLayout,
      @NonNull TextView titleSecondSelectUnitText, @NonNull View titleSecondSelectView) {
    this.rootView = rootView;
    this.titleMinutePicker = titleMinutePicker;
    this.titleMinutePickerLayout = titleMinutePickerLayout;
    this.titleMinuteSelectUnitText = titleMinuteSelectUnitText;
    this.titleMinuteSelectView = titleMinuteSelectView;
    this.titleSecondPicker = titleSecondPicker;
    this.titleSecondPickerLayout = titleSecondPickerLayout;
    this.titleSecondSelectUnitText = titleSecondSelectUnitText;
    this.titleSecondSelectView = titleSecondSelectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleTrailerPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleTrailerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // parent's type without adding the view; attaching, if asked for, is done explicitly below.
    View root = inflater.inflate(R.layout.dialog_title_trailer_picker, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so when a child is missing the exception is thrown while the
    // view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogTitleTrailerPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in field order, and each failure jumps past the return to the throw, so only the
    // first absent id is reported; e.g. with both title_minute_select_view and title_second_picker
    // missing, only title_minute_select_view is named.
    missingId: {
      id = R.id.title_minute_picker;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when nothing matches.
      TrimVerticalGridView titleMinutePicker = ViewBindings.findChildViewById(rootView, id);
      if (titleMinutePicker == null) {
        break missingId;
      }

      id = R.id.title_minute_picker_layout;
      ConstraintLayout titleMinutePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleMinutePickerLayout == null) {
        break missingId;
      }

      id = R.id.title_minute_select_unit_text;
      TextView titleMinuteSelectUnitText = ViewBindings.findChildViewById(rootView, id);
      if (titleMinuteSelectUnitText == null) {
        break missingId;
      }

      id = R.id.title_minute_select_view;
      View titleMinuteSelectView = ViewBindings.findChildViewById(rootView, id);
      if (titleMinuteSelectView == null) {
        break missingId;
      }

      id = R.id.title_second_picker;
      TrimVerticalGridView titleSecondPicker = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondPicker == null) {
        break missingId;
      }

      id = R.id.title_second_picker_layout;
      ConstraintLayout titleSecondPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondPickerLayout == null) {
        break missingId;
      }

      id = R.id.title_second_select_unit_text;
      TextView titleSecondSelectUnitText = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondSelectUnitText == null) {
        break missingId;
      }

      id = R.id.title_second_select_view;
      View titleSecondSelectView = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondSelectView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException rather than the missing-view message.
      return new DialogTitleTrailerPickerBinding((ConstraintLayout) rootView, titleMinutePicker,
          titleMinutePickerLayout, titleMinuteSelectUnitText, titleMinuteSelectView,
          titleSecondPicker, titleSecondPickerLayout, titleSecondSelectUnitText,
          titleSecondSelectView);
    }
    // Gives the full resource name, e.g. "com.lorviro.tv:id/title_second_picker" when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type for an absent view; at this point id still holds
    // the resource whose lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
