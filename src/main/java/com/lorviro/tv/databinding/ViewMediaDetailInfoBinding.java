/*
 * Holds typed references to the eight child views of the media detail info layout so callers can
 * use them without repeated lookups. inflate adds the layout's views into a parent the caller
 * supplies, and bind then finds each required child under that parent, so the parent itself
 * becomes the root. bind either returns an instance with every field set or throws an exception
 * naming the first required ID it could not find.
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
import com.lorviro.tv.modules.detail.views.IntroduceFlowView;
import com.lorviro.tv.modules.detail.views.ProfileView;

@SuppressWarnings({"UnusedDeclaration", "ConstantConditions"})
public final class ViewMediaDetailInfoBinding implements ViewBinding {
  // The view handed to bind; when the instance comes from inflate this is the caller's parent, not
  // a view created from the layout.
  @NonNull
  private final View rootView;

  @NonNull
  public final IntroduceFlowView introduceView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llEpisodeSeason;

  @NonNull
  public final ProfileView profileView;

  @NonNull
  public final TextView tvEpisodeSeason;

  @NonNull
  public final TextView tvEpisodeTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  // Private so that bind is the only way to build an instance, and bind calls it only after every
  // lookup returned a non-null view.
  private ViewMediaDetailInfoBinding(@NonNull View rootView,
      @NonNull IntroduceFlowView introduceView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llEpisodeSeason, @NonNull ProfileView profileView,
      @NonNull TextView tvEpisodeSeason, @NonNull TextView tvEpisodeTitle,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.introduceView = introduceView;
    this.ivLogo = ivLogo;
    this.llEpisodeSeason = llEpisodeSeason;
    this.profileView = profileView;
    this.tvEpisodeSeason = tvEpisodeSeason;
    this.tvEpisodeTitle = tvEpisodeTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // named exception before any inflation; the layout needs a parent to receive its views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent and
    // returns parent, so the result is dropped and bind searches parent.
    inflater.inflate(R.layout.view_media_detail_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMediaDetailInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // missing ID in this order; for example, if introduce_view is present but iv_logo is not, the
    // exception names iv_logo and the later views are never checked.
    missingId: {
      id = R.id.introduce_view;
      // findChildViewById searches only below rootView and returns null when nothing matches; the
      // generic result is cast to the declared type, so a view of the wrong class throws
      // ClassCastException instead of reaching the missing-ID path.
      IntroduceFlowView introduceView = ViewBindings.findChildViewById(rootView, id);
      if (introduceView == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_episode_season;
      LinearLayout llEpisodeSeason = ViewBindings.findChildViewById(rootView, id);
      if (llEpisodeSeason == null) {
        break missingId;
      }

      id = R.id.profile_view;
      ProfileView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.tv_episode_season;
      TextView tvEpisodeSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeSeason == null) {
        break missingId;
      }

      id = R.id.tv_episode_title;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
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

      // Reached only when all eight lookups succeeded.
      return new ViewMediaDetailInfoBinding(rootView, introduceView, ivLogo, llEpisodeSeason,
          profileView, tvEpisodeSeason, tvEpisodeTitle, tvSubTitle, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
