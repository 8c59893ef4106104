/*
 * Binds the item_subtitle_stream layout: a ConstraintLayout root with eleven required descendants,
 * namely three LinearLayouts, six TextViews and two plain Views. The inflate overloads inflate
 * without attaching, add the view to the parent only when asked, and pass the root to bind. bind
 * looks up the children one by one in declaration order. It throws a NullPointerException naming
 * the first missing id, so only a tree with all eleven present yields a binding.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;

public final class ItemSubtitleStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  @NonNull
  public final TextView tvCodecName;

  @NonNull
  public final TextView tvForced;

  @NonNull
  public final TextView tvIsDefault;

  @NonNull
  public final TextView tvIsExternal;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvLanguage;

  /**
   * Typed as plain View, so the layout may use any widget type under view1 and the lookup will
   * still accept it.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private ItemSubtitleStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout item1, @NonNull LinearLayout item2, @NonNull LinearLayout item3,
      @NonNull TextView tvCodecName, @NonNull TextView tvForced, @NonNull TextView tvIsDefault,
      @NonNull TextView tvIsExternal, @NonNull TextView tvItemTitle, @NonNull TextView tvLanguage,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.tvCodecName = tvCodecName;
    this.tvForced = tvForced;
    this.tvIsDefault = tvIsDefault;
    this.tvIsExternal = tvIsExternal;
    this.tvItemTitle = tvItemTitle;
    this.tvLanguage = tvLanguage;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubtitleStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubtitleStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached so the returned view is the item's ConstraintLayout and not
    // the parent; attaching, when requested, is a separate step below.
    View root = inflater.inflate(R.layout.item_subtitle_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubtitleStreamBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds its id for the exception below.
    int id;
    missingId: {
      // Order matters for the message only: the lookups run item1, item2, item3, then the text
      // views, then view1 and view2. A tree lacking both item3 and view2 therefore reports item3.
      id = R.id.item1;
      // findChildViewById searches the views under the root and not the root itself, so each of
      // these ids must belong to a descendant of the ConstraintLayout.
      LinearLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      LinearLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      LinearLayout item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.tv_codec_name;
      TextView tvCodecName = ViewBindings.findChildViewById(rootView, id);
      if (tvCodecName == null) {
        break missingId;
      }

      id = R.id.tv_forced;
      TextView tvForced = ViewBindings.findChildViewById(rootView, id);
      if (tvForced == null) {
        break missingId;
      }

      id = R.id.tv_is_default;
      TextView tvIsDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvIsDefault == null) {
        break missingId;
      }

      id = R.id.tv_is_external;
      TextView tvIsExternal = ViewBindings.findChildViewById(rootView, id);
      if (tvIsExternal == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.view1;
      // The generic lookup returns whatever View has this id without a type check, since the
      // target type is View itself.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // After all eleven lookups succeed, this cast requires the root to be a ConstraintLayout; a
      // root of another type throws ClassCastException even with every child present.
      return new ItemSubtitleStreamBinding((ConstraintLayout) rootView, item1, item2, item3,
          tvCodecName, tvForced, tvIsDefault, tvIsExternal, tvItemTitle, tvLanguage, view1, view2);
    }
    // getResourceName gives the readable package:type/entry name of the id that failed; it throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
