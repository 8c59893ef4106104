/*
 * Gives typed access to the eight child views of the media info layout. The layout is inflated
 * straight into a parent the caller provides, and bind then resolves each required child beneath
 * that parent, which it keeps as the root. A missing child stops binding with an exception that
 * names it, so callers never receive a partly filled instance.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.CustomSeekBar;
import com.lorviro.tv.widgets.play.PlayerSwitchView;

@SuppressWarnings({"UnusedDeclaration", "ConstantConditions"})
public final class ViewMediaInfoBinding implements ViewBinding {
  // Holds the parent given to inflate, or the view passed to bind; the bound children all sit
  // under it.
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llSeekbar;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final PlayerSwitchView playSwitchView;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvLiveBadge;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  // Only bind calls this, after every lookup has returned a non-null view.
  private ViewMediaInfoBinding(@NonNull View rootView, @NonNull LinearLayout llSeekbar,
      @NonNull LinearLayout llTitle, @NonNull PlayerSwitchView playSwitchView,
      @NonNull CustomSeekBar seekBar, @NonNull TextView tvEpisode, @NonNull TextView tvLiveBadge,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llSeekbar = llSeekbar;
    this.llTitle = llTitle;
    this.playSwitchView = playSwitchView;
    this.seekBar = seekBar;
    this.tvEpisode = tvEpisode;
    this.tvLiveBadge = tvLiveBadge;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard, since the annotation alone does not stop a null parent; without a parent
    // there is nowhere to put the inflated views and nothing for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the inflated views to parent and
    // returns parent, so the return value is unused and parent is bound instead.
    inflater.inflate(R.layout.view_media_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMediaInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so after a break it still identifies the child that was
    // not found; lookups run in this fixed order and stop at the first failure, so only one
    // missing ID is ever reported.
    missingId: {
      id = R.id.ll_seekbar;
      // Returns null rather than throwing when no child has this ID, which is what lets the
      // labeled break collect the failure.
      LinearLayout llSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llSeekbar == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.play_switch_view;
      PlayerSwitchView playSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (playSwitchView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      CustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_live_badge;
      TextView tvLiveBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBadge == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight children were found, so every field of the new instance is non-null.
      return new ViewMediaInfoBinding(rootView, llSeekbar, llTitle, playSwitchView, seekBar,
          tvEpisode, tvLiveBadge, tvTime, tvTitle);
    }
    // Converts the stored ID to its resource name for the message; for example, a missing ll_title
    // yields a message ending in id/ll_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
