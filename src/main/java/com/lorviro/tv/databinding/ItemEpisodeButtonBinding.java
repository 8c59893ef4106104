/*
 * Wraps the item_episode_button layout, a ConstraintLayout holding a watched icon and an episode
 * label, in an object with typed fields for those views. Both inflate overloads end in bind, which
 * can also be called on a view inflated elsewhere. bind resolves each child by id and throws
 * before any binding is built if one is absent.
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
import com.lorviro.tv.widgets.IconView;

public final class ItemEpisodeButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconView icWatched;

  @NonNull
  public final TextView tvEpisode;

  private ItemEpisodeButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconView icWatched, @NonNull TextView tvEpisode) {
    this.rootView = rootView;
    this.icWatched = icWatched;
    this.tvEpisode = tvEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is then done by hand, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_episode_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.ic_watched;
      IconView icWatched = ViewBindings.findChildViewById(rootView, id);
      if (icWatched == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemEpisodeButtonBinding((ConstraintLayout) rootView, icWatched, tvEpisode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
