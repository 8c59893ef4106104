/*
 * Binds the item_movies_more layout: a FrameLayout root with a poster image and a see-all text.
 * Both inflate overloads end in bind, which finds the two children by id, checks that neither is
 * missing, and only then casts the root to FrameLayout. If a child is absent, the failure names
 * its resource instead of returning a partial binding.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.NiceImageView;

/**
 * The fields are final and set once, so a binding always refers to the same two child views.
 */
public final class ItemMoviesMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NiceImageView mediaPoster;

  @NonNull
  public final TextView tvSeeAll;

  private ItemMoviesMoreBinding(@NonNull FrameLayout rootView,
      @NonNull NiceImageView mediaPoster, @NonNull TextView tvSeeAll) {
    this.rootView = rootView;
    this.mediaPoster = mediaPoster;
    this.tvSeeAll = tvSeeAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoviesMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is for items that are not placed in a container at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoviesMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching it, and attachment follows only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.item_movies_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoviesMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // media_poster is checked first, so if both children are missing the message names
      // media_poster.
      id = R.id.media_poster;
      NiceImageView mediaPoster = ViewBindings.findChildViewById(rootView, id);
      if (mediaPoster == null) {
        break missingId;
      }

      id = R.id.tv_see_all;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after both lookups
      // have passed.
      return new ItemMoviesMoreBinding((FrameLayout) rootView, mediaPoster, tvSeeAll);
    }
    // This is reached only through a break, with id still set to the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
