/*
 * Binds the activity_episode_list layout, whose root is an EpisodeListRootView, to typed fields
 * for a vertical grid, a list recycler, a TextView and a ViewTypeSwitcher. Inflation always ends
 * in bind, which looks up each child by ID and fails fast with the name of the first absent one.
 * The root appears twice: root backs getRoot, and the public rootView field refers to the same
 * object, so either can be used.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.trbox.widget.TrBoxVerticalGridView;
import com.lorviro.tv.R;
import com.lorviro.tv.ui.detail.view.EpisodeListRootView;
import com.lorviro.tv.widgets.ViewTypeSwitcher;

public final class ActivityEpisodeListBinding implements ViewBinding {
  @NonNull
  private final EpisodeListRootView root;

  @NonNull
  public final TrBoxVerticalGridView rlEpisode;

  @NonNull
  public final TrBoxListRecyclerView rlEpisodeGroup;

  /**
   * Same instance as root; both come from casting the view passed to bind.
   */
  @NonNull
  public final EpisodeListRootView rootView;

  @NonNull
  public final TextView tvMediaName;

  @NonNull
  public final ViewTypeSwitcher viewTypeSwitcher;

  private ActivityEpisodeListBinding(@NonNull EpisodeListRootView root,
      @NonNull TrBoxVerticalGridView rlEpisode, @NonNull TrBoxListRecyclerView rlEpisodeGroup,
      @NonNull EpisodeListRootView rootView, @NonNull TextView tvMediaName,
      @NonNull ViewTypeSwitcher viewTypeSwitcher) {
    this.root = root;
    this.rlEpisode = rlEpisode;
    this.rlEpisodeGroup = rlEpisodeGroup;
    this.rootView = rootView;
    this.tvMediaName = tvMediaName;
    this.viewTypeSwitcher = viewTypeSwitcher;
  }

  @Override
  @NonNull
  public EpisodeListRootView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEpisodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpisodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. Attachment, if
    // requested, follows via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_episode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpisodeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_episode;
      TrBoxVerticalGridView rlEpisode = ViewBindings.findChildViewById(rootView, id);
      if (rlEpisode == null) {
        break missingId;
      }

      id = R.id.rl_episode_group;
      TrBoxListRecyclerView rlEpisodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlEpisodeGroup == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only among the
      // root's descendants. This cast runs only after the first two lookups succeed, and it throws
      // ClassCastException if the root is another type.
      EpisodeListRootView rootView_ = (EpisodeListRootView) rootView;

      id = R.id.tv_media_name;
      TextView tvMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaName == null) {
        break missingId;
      }

      id = R.id.view_type_switcher;
      ViewTypeSwitcher viewTypeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeSwitcher == null) {
        break missingId;
      }

      return new ActivityEpisodeListBinding((EpisodeListRootView) rootView, rlEpisode,
          rlEpisodeGroup, rootView_, tvMediaName, viewTypeSwitcher);
    }
    // id still holds the ID of the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
