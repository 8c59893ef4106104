/*
 * Binds the view_introduce layout into a given parent and collects twenty-four child views: four
 * image views (one of them an IconView), eight LinearLayouts and twelve TextViews. inflate adds
 * the layout into parent, and bind then searches from parent, so getRoot returns the parent that
 * was passed in. bind fetches the ids in a fixed order and throws on the first missing one, so the
 * constructor only ever receives non-null references.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class ViewIntroduceBinding implements ViewBinding {
  /**
   * The view handed to bind; when the binding comes through inflate, this is the parent the layout
   * was added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAudioIcon;

  /**
   * Typed as IconView, unlike the three other image fields, because the iv_icon lookup in bind is
   * assigned to IconView.
   */
  @NonNull
  public final IconView ivIcon;

  @NonNull
  public final ImageView ivRangleIcon;

  @NonNull
  public final ImageView ivResolutionIcon;

  @NonNull
  public final LinearLayout llAncestorName;

  @NonNull
  public final LinearLayout llContentRatings;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llDouban;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llGenre;

  @NonNull
  public final LinearLayout llIcon;

  @NonNull
  public final TextView tvAncestorName;

  @NonNull
  public final TextView tvAncestorNameDivider;

  @NonNull
  public final TextView tvContentRatings;

  /**
   * Spelled Devider, as is its id R.id.tvContentRatingsDevider. Renaming one without the other
   * makes the lookup in bind fail with a missing-id exception.
   */
  @NonNull
  public final TextView tvContentRatingsDevider;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateDivider;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationDivider;

  @NonNull
  public final TextView tvGenre;

  @NonNull
  public final TextView tvGenreDivider;

  /**
   * The capital C matches the id R.id.tvIConDivider, and the two must stay in step for the lookup
   * to succeed.
   */
  @NonNull
  public final TextView tvIConDivider;

  @NonNull
  public final TextView tvScore;

  /**
   * Takes its arguments in the same order as the lookups in bind. All of them are non-null because
   * bind returns only after every lookup succeeds.
   */
  private ViewIntroduceBinding(@NonNull View rootView, @NonNull ImageView ivAudioIcon,
      @NonNull IconView ivIcon, @NonNull ImageView ivRangleIcon,
      @NonNull ImageView ivResolutionIcon, @NonNull LinearLayout llAncestorName,
      @NonNull LinearLayout llContentRatings, @NonNull LinearLayout llCountry,
      @NonNull LinearLayout llDate, @NonNull LinearLayout llDouban, @NonNull LinearLayout llDuration,
      @NonNull LinearLayout llGenre, @NonNull LinearLayout llIcon, @NonNull TextView tvAncestorName,
      @NonNull TextView tvAncestorNameDivider, @NonNull TextView tvContentRatings,
      @NonNull TextView tvContentRatingsDevider, @NonNull TextView tvDate,
      @NonNull TextView tvDateDivider, @NonNull TextView tvDuration,
      @NonNull TextView tvDurationDivider, @NonNull TextView tvGenre,
      @NonNull TextView tvGenreDivider, @NonNull TextView tvIConDivider,
      @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.ivAudioIcon = ivAudioIcon;
    this.ivIcon = ivIcon;
    this.ivRangleIcon = ivRangleIcon;
    this.ivResolutionIcon = ivResolutionIcon;
    this.llAncestorName = llAncestorName;
    this.llContentRatings = llContentRatings;
    this.llCountry = llCountry;
    this.llDate = llDate;
    this.llDouban = llDouban;
    this.llDuration = llDuration;
    this.llGenre = llGenre;
    this.llIcon = llIcon;
    this.tvAncestorName = tvAncestorName;
    this.tvAncestorNameDivider = tvAncestorNameDivider;
    this.tvContentRatings = tvContentRatings;
    this.tvContentRatingsDevider = tvContentRatingsDevider;
    this.tvDate = tvDate;
    this.tvDateDivider = tvDateDivider;
    this.tvDuration = tvDuration;
    this.tvDurationDivider = tvDurationDivider;
    this.tvGenre = tvGenre;
    this.tvGenreDivider = tvGenreDivider;
    this.tvIConDivider = tvIConDivider;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind received, typed as View because the parent passed to inflate can be
    // any ViewGroup.
    return rootView;
  }

  @NonNull
  public static ViewIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws at once, before inflation, since the layout would have nothing to
    // attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views into parent. The returned view is discarded because bind searches
    // from parent anyway.
    inflater.inflate(R.layout.view_introduce, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewIntroduceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first absent child. With 24
    // lookups, if only tvScore is missing, the first 23 succeed and the exception names tvScore.
    missingId: {
      // The ids here mix camelCase, such as ivAudioIcon, and snake_case, such as iv_icon. Each
      // must match the layout's id exactly, or the lookup comes back null.
      id = R.id.ivAudioIcon;
      ImageView ivAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // Assigned to IconView, so a view with id iv_icon of another type throws a
      // ClassCastException here instead of reporting a missing id.
      IconView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivRangleIcon;
      ImageView ivRangleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRangleIcon == null) {
        break missingId;
      }

      id = R.id.ivResolutionIcon;
      ImageView ivResolutionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResolutionIcon == null) {
        break missingId;
      }

      // The LinearLayout lookups follow the image views, so a failure among them throws only after
      // all four image lookups have succeeded.
      id = R.id.llAncestorName;
      LinearLayout llAncestorName = ViewBindings.findChildViewById(rootView, id);
      if (llAncestorName == null) {
        break missingId;
      }

      id = R.id.llContentRatings;
      LinearLayout llContentRatings = ViewBindings.findChildViewById(rootView, id);
      if (llContentRatings == null) {
        break missingId;
      }

      id = R.id.llCountry;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.llDate;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.llDouban;
      LinearLayout llDouban = ViewBindings.findChildViewById(rootView, id);
      if (llDouban == null) {
        break missingId;
      }

      id = R.id.llDuration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.llGenre;
      LinearLayout llGenre = ViewBindings.findChildViewById(rootView, id);
      if (llGenre == null) {
        break missingId;
      }

      id = R.id.llIcon;
      LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }

      // The TextView lookups come last, twelve in all. Each is checked before the next, so only
      // one id is ever reported.
      id = R.id.tvAncestorName;
      TextView tvAncestorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAncestorName == null) {
        break missingId;
      }

      id = R.id.tvAncestorNameDivider;
      TextView tvAncestorNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvAncestorNameDivider == null) {
        break missingId;
      }

      id = R.id.tvContentRatings;
      TextView tvContentRatings = ViewBindings.findChildViewById(rootView, id);
      if (tvContentRatings == null) {
        break missingId;
      }

      id = R.id.tvContentRatingsDevider;
      TextView tvContentRatingsDevider = ViewBindings.findChildViewById(rootView, id);
      if (tvContentRatingsDevider == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateDivider;
      TextView tvDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDivider == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvDurationDivider;
      TextView tvDurationDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationDivider == null) {
        break missingId;
      }

      id = R.id.tvGenre;
      TextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tvGenreDivider;
      TextView tvGenreDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreDivider == null) {
        break missingId;
      }

      id = R.id.tvIConDivider;
      TextView tvIConDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvIConDivider == null) {
        break missingId;
      }

      // tvScore is the final lookup; reaching the constructor below means all twenty-four children
      // were found.
      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any View can serve as the root as long as
      // every id is found beneath it.
      return new ViewIntroduceBinding(rootView, ivAudioIcon, ivIcon, ivRangleIcon, ivResolutionIcon,
          llAncestorName, llContentRatings, llCountry, llDate, llDouban, llDuration, llGenre, llIcon,
          tvAncestorName, tvAncestorNameDivider, tvContentRatings, tvContentRatingsDevider, tvDate,
          tvDateDivider, tvDuration, tvDurationDivider, tvGenre, tvGenreDivider, tvIConDivider,
          tvScore);
    }
    // getResourceName converts the stored id into its resource name for the message, for example
    // one ending in tvScore when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
