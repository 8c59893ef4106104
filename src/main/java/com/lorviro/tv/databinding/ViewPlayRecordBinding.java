/*
 * Gives typed, non-null access to the switch text and the start-play and close buttons of the
 * play-record layout. inflate attaches the layout's views into the given parent and binds against
 * that parent; bind checks the three ids in order and throws naming the first that is missing, so
 * every field is set once built.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorviro.tv.R;
import android.widget.TextView;
import com.lorviro.tv.widgets.TvTextView;

/**
 * Binding for view_play_record.xml, a merge layout: its views are attached into the parent, which is the root.
 */
public final class ViewPlayRecordBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView tvSwitchText;

  @NonNull
  public final TvTextView tvStartPlay;

  @NonNull
  public final TvTextView tvClose;

  private ViewPlayRecordBinding(@NonNull ViewGroup rootView, @NonNull TextView tvSwitchText, @NonNull TvTextView tvStartPlay, @NonNull TvTextView tvClose) {
    this.rootView = rootView;
    this.tvSwitchText = tvSwitchText;
    this.tvStartPlay = tvStartPlay;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayRecordBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused here, since the views can only be attached into one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches into parent and the lookup runs on parent, which becomes the root
    // returned by getRoot.
    inflater.inflate(R.layout.view_play_record, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlayRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id on the view not found, which the exception after the block
    // names.
    missingId: {
      id = R.id.tv_switch_text;
      TextView tvSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchText == null) {
        break missingId;
      }

      id = R.id.tv_start_play;
      TvTextView tvStartPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPlay == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TvTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      return new ViewPlayRecordBinding((ViewGroup) rootView, tvSwitchText, tvStartPlay, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
