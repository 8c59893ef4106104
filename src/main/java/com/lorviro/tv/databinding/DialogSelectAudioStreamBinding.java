/*
 * Wraps the dialog_select_audio_stream layout in an object with one field per required child view.
 * inflate creates the hierarchy, optionally adds it to a parent, and delegates to bind. bind
 * fetches the four children in a fixed order and either returns a complete binding or throws,
 * naming the first id not found. getRoot returns the ConstraintLayout that heads the tree.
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

import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.tv.R;

public final class DialogSelectAudioStreamBinding implements ViewBinding {
  /**
   * Root container. bind casts to ConstraintLayout, so the layout must be headed by one, or a
   * ClassCastException is thrown.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TrBoxListRecyclerView lvAudio;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any kind of view carrying the view_bg id satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  private DialogSelectAudioStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull TrBoxListRecyclerView lvAudio,
      @NonNull TextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.lvAudio = lvAudio;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAudioStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAudioStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the inflated root, which bind requires. Attaching happens
    // afterwards only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_select_audio_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAudioStreamBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The assignment casts the generic result, so a view of another type under lv_audio throws
      // ClassCastException instead of reaching the null check.
      id = R.id.lv_audio;
      TrBoxListRecyclerView lvAudio = ViewBindings.findChildViewById(rootView, id);
      if (lvAudio == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new DialogSelectAudioStreamBinding((ConstraintLayout) rootView, layoutContent, lvAudio,
          tvTitle, viewBg);
    }
    // Only a break lands here, with id set to the failing lookup. For example, a layout lacking
    // view_bg passes three checks and reports view_bg's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
