package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxListRecyclerView;
import com.lorviro.trbox.widget.TrBoxVerticalGridView;
import com.lorviro.tv.R;
import com.lorviro.tv.modules.media.widget.EpisodeSettingRootView;
import com.lorviro.tv.widgets.TvLinearLayout;
import com.lorviro.tv.widgets.ViewTypeSwitcher;

/**
 * Binds the episode-list fragment layout, rooted in an EpisodeSettingRootView, to typed references
 * for its sort controls, episode lists, group list, episode button grid, count labels and
 * view-type switcher. inflate creates the view tree and delegates to bind. bind looks up twelve
 * children in a fixed order and throws on the first absent one. The root is exposed twice,
 * privately through getRoot and publicly as the rootView field, and both hold the same object.
 */
public final class FragmentEpisodeListBinding implements ViewBinding {
  @NonNull
  private final EpisodeSettingRootView rootView_;

  @NonNull
  public final ImageView ivSortType;

  @NonNull
  public final LinearLayoutCompat llEpisode;

  @NonNull
  public final LinearLayoutCompat llFoldContainer;

  @NonNull
  public final TvLinearLayout llSort;

  @NonNull
  public final TrBoxListRecyclerView rlEpisode;

  @NonNull
  public final TrBoxVerticalGridView rlEpisodeButton;

  @NonNull
  public final TrBoxListRecyclerView rlEpisodeGroup;

  /**
   * Same object as rootView_, because bind passes the cast root in both positions. It is not a
   * separate child view.
   */
  @NonNull
  public final EpisodeSettingRootView rootView;

  @NonNull
  public final TextView tvAllEpisode;

  @NonNull
  public final TextView tvFolderTotal;

  @NonNull
  public final TextView tvSortColumn;

  @NonNull
  public final TextView tvTotalEpisode;

  @NonNull
  public final ViewTypeSwitcher viewTypeSwitcher;

  /**
   * Argument order must match the call in bind, where the root is given first and again as the
   * ninth argument.
   */
  private FragmentEpisodeListBinding(@NonNull EpisodeSettingRootView rootView_,
      @NonNull ImageView ivSortType, @NonNull LinearLayoutCompat llEpisode,
      @NonNull LinearLayoutCompat llFoldContainer, @NonNull TvLinearLayout llSort,
      @NonNull TrBoxListRecyclerView rlEpisode, @NonNull TrBoxVerticalGridView rlEpisodeButton,
      @NonNull TrBoxListRecyclerView rlEpisodeGroup, @NonNull EpisodeSettingRootView rootView,
      @NonNull TextView tvAllEpisode, @NonNull TextView tvFolderTotal,
      @NonNull TextView tvSortColumn, @NonNull TextView tvTotalEpisode,
      @NonNull ViewTypeSwitcher viewTypeSwitcher) {
    this.rootView_ = rootView_;
    this.ivSortType = ivSortType;
    this.llEpisode = llEpisode;
    this.llFoldContainer = llFoldContainer;
    this.llSort = llSort;
    this.rlEpisode = rlEpisode;
    this.rlEpisodeButton = rlEpisodeButton;
    this.rlEpisodeGroup = rlEpisodeGroup;
    this.rootView = rootView;
    this.tvAllEpisode = tvAllEpisode;
    this.tvFolderTotal = tvFolderTotal;
    this.tvSortColumn = tvSortColumn;
    this.tvTotalEpisode = tvTotalEpisode;
    this.viewTypeSwitcher = viewTypeSwitcher;
  }

  @Override
  @NonNull
  public EpisodeSettingRootView getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentEpisodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params, and attachment happens below. Passing true with a
    // null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_episode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A null result breaks out of this block,
    // skipping the remaining lookups and the constructor.
    missingId: {
      id = R.id.iv_sort_type;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // which is why the root is cast rather than looked up.
      ImageView ivSortType = ViewBindings.findChildViewById(rootView, id);
      if (ivSortType == null) {
        break missingId;
      }

      id = R.id.ll_episode;
      LinearLayoutCompat llEpisode = ViewBindings.findChildViewById(rootView, id);
      if (llEpisode == null) {
        break missingId;
      }

      id = R.id.ll_fold_container;
      LinearLayoutCompat llFoldContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFoldContainer == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      TvLinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.rl_episode;
      TrBoxListRecyclerView rlEpisode = ViewBindings.findChildViewById(rootView, id);
      if (rlEpisode == null) {
        break missingId;
      }

      id = R.id.rl_episode_button;
      TrBoxVerticalGridView rlEpisodeButton = ViewBindings.findChildViewById(rootView, id);
      if (rlEpisodeButton == null) {
        break missingId;
      }

      id = R.id.rl_episode_group;
      TrBoxListRecyclerView rlEpisodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlEpisodeGroup == null) {
        break missingId;
      }

      // The root is cast partway through the lookups. A root of the wrong type therefore raises
      // ClassCastException only after the seven lookups above have all succeeded.
      EpisodeSettingRootView rootView_ = (EpisodeSettingRootView) rootView;

      id = R.id.tv_all_episode;
      TextView tvAllEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvAllEpisode == null) {
        break missingId;
      }

      id = R.id.tv_folder_total;
      TextView tvFolderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderTotal == null) {
        break missingId;
      }

      id = R.id.tv_sort_column;
      TextView tvSortColumn = ViewBindings.findChildViewById(rootView, id);
      if (tvSortColumn == null) {
        break missingId;
      }

      id = R.id.tv_total_episode;
      TextView tvTotalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEpisode == null) {
        break missingId;
      }

      id = R.id.view_type_switcher;
      ViewTypeSwitcher viewTypeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeSwitcher == null) {
        break missingId;
      }

      // The first argument becomes the private rootView_ field and the local rootView_ becomes the
      // public rootView field. Both are the same root view.
      return new FragmentEpisodeListBinding((EpisodeSettingRootView) rootView, ivSortType, llEpisode,
          llFoldContainer, llSort, rlEpisode, rlEpisodeButton, rlEpisodeGroup, rootView_,
          tvAllEpisode, tvFolderTotal, tvSortColumn, tvTotalEpisode, viewTypeSwitcher);
    }
    // Reached only by a break, with id naming the first absent child. For example, it names
    // ll_sort if the three lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
