/*
 * Binds the three IconViews of the view_media_button layout, named collect, play and watch. The
 * layout is inflated into the caller's parent, which becomes the binding's root. bind looks up the
 * three ids in order and builds the instance only if all are found.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class ViewMediaButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconView icCollect;

  @NonNull
  public final IconView icPlay;

  @NonNull
  public final IconView icWatch;

  private ViewMediaButtonBinding(@NonNull View rootView, @NonNull IconView icCollect,
      @NonNull IconView icPlay, @NonNull IconView icWatch) {
    this.rootView = rootView;
    this.icCollect = icCollect;
    this.icPlay = icPlay;
    this.icWatch = icWatch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_media_button, parent);
    // A second inflation into the same parent leaves duplicate ids, and bind keeps the first match
    // found for each.
    return bind(parent);
  }

  @NonNull
  public static ViewMediaButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup so that a break leaves it naming the missing icon.
    missingId: {
      id = R.id.ic_collect;
      IconView icCollect = ViewBindings.findChildViewById(rootView, id);
      if (icCollect == null) {
        break missingId;
      }

      id = R.id.ic_play;
      IconView icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.ic_watch;
      IconView icWatch = ViewBindings.findChildViewById(rootView, id);
      if (icWatch == null) {
        break missingId;
      }

      return new ViewMediaButtonBinding(rootView, icCollect, icPlay, icWatch);
    }
    // For example, if ic_play is absent, id is R.id.ic_play, the message ends with id/ic_play, and
    // ic_watch is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
