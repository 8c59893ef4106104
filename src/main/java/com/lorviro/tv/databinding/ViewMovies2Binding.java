/*
 * Inflates the view_movies_2 layout, or wraps an already inflated copy, and exposes its root and
 * four child views as final fields. Both inflate overloads end in bind, which looks up each child
 * by ID and either builds the binding or throws, naming the first ID it could not find.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.RoundImageView;

public final class ViewMovies2Binding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child.
   */
  public final LinearLayout clMovies;

  public final RoundImageView ivPoster;

  public final TextView tvScore;

  public final TextView tvSubTitle;

  public final TextView tvTitle;

  private ViewMovies2Binding(LinearLayout rootView, LinearLayout clMovies,
      RoundImageView ivPoster, TextView tvScore, TextView tvSubTitle, TextView tvTitle) {
    this.rootView = rootView;
    this.clMovies = clMovies;
    this.ivPoster = ivPoster;
    this.tvScore = tvScore;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewMovies2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewMovies2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout params
    // from it, while adding to the parent happens below; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_movies_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewMovies2Binding bind(View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing view. For example, if ivPoster is found but tv_score is absent, the block exits with
    // id equal to R.id.tv_score.
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child is
      // looked up.
      LinearLayout clMovies = (LinearLayout) rootView;

      id = R.id.iv_poster;
      RoundImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewMovies2Binding((LinearLayout) rootView, clMovies, ivPoster, tvScore,
          tvSubTitle, tvTitle);
    }
    // getResourceName returns the name in package:type/entry form, so the message identifies the
    // layout ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
