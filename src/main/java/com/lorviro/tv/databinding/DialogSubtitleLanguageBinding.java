/*
 * Binds the dialog_subtitle_language layout, a ConstraintLayout root with one PlayerSelectListView
 * exposed as lvLanguage. inflate hands the built tree to bind, which creates the binding only when
 * lv_language is found and otherwise throws a NullPointerException with its resource name.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.play.PlayerSelectListView;

public final class DialogSubtitleLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerSelectListView lvLanguage;

  /**
   * Private, so only bind creates instances, after lvLanguage is found.
   */
  private DialogSubtitleLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerSelectListView lvLanguage) {
    this.rootView = rootView;
    this.lvLanguage = lvLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubtitleLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubtitleLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the returned view; the addView step below attaches it only on
    // request.
    View root = inflater.inflate(R.layout.dialog_subtitle_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubtitleLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required, so the break path below can report only lv_language.
    missingId: {
      id = R.id.lv_language;
      PlayerSelectListView lvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (lvLanguage == null) {
        break missingId;
      }

      // A layout root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new DialogSubtitleLanguageBinding((ConstraintLayout) rootView, lvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
