/*
 * Binds the R.layout.fragment_play_setting tree, whose root is a ConstraintLayout, to typed fields
 * for its select lists, list tiles, scroll containers, hint texts and a constraint Group. inflate
 * always creates the tree unattached and passes its root to bind, adding it to the parent
 * afterwards only when asked. bind looks each child up by id in declaration order and throws a
 * NullPointerException naming the first id it cannot find, so only a tree where all of them are
 * present yields an instance. The root has no public field and is reachable only through getRoot.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TVFocusCenterScrollView;
import com.lorviro.tv.widgets.TrimListTile;
import com.lorviro.tv.widgets.TvNestedScrollView;
import com.lorviro.tv.widgets.play.PlayerSelectListView;

public final class FragmentPlaySettingBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the passed view to ConstraintLayout only
   * when constructing, after all child lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerSelectListView listViewAdvanceSetting;

  @NonNull
  public final LinearLayout listViewAdvanceSettingLayout;

  @NonNull
  public final PlayerSelectListView listViewAspectRatio;

  @NonNull
  public final PlayerSelectListView listViewAuto;

  @NonNull
  public final PlayerSelectListView listViewDecodingMode;

  @NonNull
  public final PlayerSelectListView listViewTitleTrailer;

  @NonNull
  public final TextView listViewTitleTrailerHint;

  @NonNull
  public final PlayerSelectListView listViewVideoInfo;

  @NonNull
  public final TVFocusCenterScrollView llLeftType;

  @NonNull
  public final TrimListTile ltAdvanced;

  @NonNull
  public final TrimListTile ltAspectRatio;

  @NonNull
  public final TrimListTile ltAutoNextPlay;

  @NonNull
  public final TrimListTile ltDecodingMode;

  @NonNull
  public final TrimListTile ltVideoInfo;

  @NonNull
  public final TvNestedScrollView scrollViewAutoAndTitle;

  @NonNull
  public final PlayerSelectListView tvAudioChannelSwitch;

  @NonNull
  public final PlayerSelectListView tvAudioPassthroughSwitch;

  @NonNull
  public final PlayerSelectListView tvVideoDisplaySwitch;

  @NonNull
  public final TextView tvVideoInfoHint;

  @NonNull
  public final TextView videoDisplayHint;

  @NonNull
  public final TvNestedScrollView videoDisplaySwitchLayout;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing this
   * one field's visibility shows or hides several views at once.
   */
  @NonNull
  public final Group videoInfoGroup;

  /**
   * Private so that instances come only from bind. The parameter order must match the argument
   * list at the end of bind: nine parameters share the PlayerSelectListView type and five share
   * TrimListTile, so a swapped pair would still compile but bind the wrong views.
   */
  private FragmentPlaySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerSelectListView listViewAdvanceSetting,
      @NonNull LinearLayout listViewAdvanceSettingLayout,
      @NonNull PlayerSelectListView listViewAspectRatio,
      @NonNull PlayerSelectListView listViewAuto,
      @NonNull PlayerSelectListView listViewDecodingMode,
      @NonNull PlayerSelectListView listViewTitleTrailer, @NonNull TextView listViewTitleTrailerHint,
      @NonNull PlayerSelectListView listViewVideoInfo,
      @NonNull TVFocusCenterScrollView llLeftType, @NonNull TrimListTile ltAdvanced,
      @NonNull TrimListTile ltAspectRatio, @NonNull TrimListTile ltAutoNextPlay,
      @NonNull TrimListTile ltDecodingMode, @NonNull TrimListTile ltVideoInfo,
      @NonNull TvNestedScrollView scrollViewAutoAndTitle,
      @NonNull PlayerSelectListView tvAudioChannelSwitch,
      @NonNull PlayerSelectListView tvAudioPassthroughSwitch,
      @NonNull PlayerSelectListView tvVideoDisplaySwitch, @NonNull TextView tvVideoInfoHint,
      @NonNull TextView videoDisplayHint, @NonNull TvNestedScrollView videoDisplaySwitchLayout,
      @NonNull Group videoInfoGroup) {
    this.rootView = rootView;
    this.listViewAdvanceSetting = listViewAdvanceSetting;
    this.listViewAdvanceSettingLayout = listViewAdvanceSettingLayout;
    this.listViewAspectRatio = listViewAspectRatio;
    this.listViewAuto = listViewAuto;
    this.listViewDecodingMode = listViewDecodingMode;
    this.listViewTitleTrailer = listViewTitleTrailer;
    this.listViewTitleTrailerHint = listViewTitleTrailerHint;
    this.listViewVideoInfo = listViewVideoInfo;
    this.llLeftType = llLeftType;
    this.ltAdvanced = ltAdvanced;
    this.ltAspectRatio = ltAspectRatio;
    this.ltAutoNextPlay = ltAutoNextPlay;
    this.ltDecodingMode = ltDecodingMode;
    this.ltVideoInfo = ltVideoInfo;
    this.scrollViewAutoAndTitle = scrollViewAutoAndTitle;
    this.tvAudioChannelSwitch = tvAudioChannelSwitch;
    this.tvAudioPassthroughSwitch = tvAudioPassthroughSwitch;
    this.tvVideoDisplaySwitch = tvVideoDisplaySwitch;
    this.tvVideoInfoHint = tvVideoInfoHint;
    this.videoDisplayHint = videoDisplayHint;
    this.videoDisplaySwitchLayout = videoDisplaySwitchLayout;
    this.videoInfoGroup = videoInfoGroup;
  }

  /**
   * Returns the ConstraintLayout root, the view to hand back as the fragment's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching, so the root's layout attributes are not
   * resolved against any parent.
   */
  @NonNull
  public static FragmentPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so that layout params can be generated from it, but always with attach set to
    // false. The inflater then returns the inflated root itself rather than the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.fragment_play_setting, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException, after the
    // tree has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any ConstraintLayout root that contains all of the ids below. The lookups stop at the
   * first missing id, so with both lt_advanced and lt_video_info absent the message names
   * lt_advanced only.
   */
  @NonNull
  public static FragmentPlaySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block leaves id holding the id that was not found. The code after the
    // block turns it into a resource name for the exception, while the normal path returns from
    // inside.
    missingId: {
      // Unlike a binding whose root doubles as a field, nothing is cast before the lookups here. A
      // root of the wrong type is only detected by the cast at the end, once every child has been
      // found.
      id = R.id.list_view_advance_setting;
      PlayerSelectListView listViewAdvanceSetting = ViewBindings.findChildViewById(rootView, id);
      if (listViewAdvanceSetting == null) {
        break missingId;
      }

      id = R.id.list_view_advance_setting_layout;
      LinearLayout listViewAdvanceSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (listViewAdvanceSettingLayout == null) {
        break missingId;
      }

      id = R.id.list_view_aspect_ratio;
      PlayerSelectListView listViewAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (listViewAspectRatio == null) {
        break missingId;
      }

      id = R.id.list_view_auto;
      PlayerSelectListView listViewAuto = ViewBindings.findChildViewById(rootView, id);
      if (listViewAuto == null) {
        break missingId;
      }

      id = R.id.list_view_decoding_mode;
      PlayerSelectListView listViewDecodingMode = ViewBindings.findChildViewById(rootView, id);
      if (listViewDecodingMode == null) {
        break missingId;
      }

      id = R.id.list_view_title_trailer;
      PlayerSelectListView listViewTitleTrailer = ViewBindings.findChildViewById(rootView, id);
      if (listViewTitleTrailer == null) {
        break missingId;
      }

      id = R.id.list_view_title_trailer_hint;
      TextView listViewTitleTrailerHint = ViewBindings.findChildViewById(rootView, id);
      if (listViewTitleTrailerHint == null) {
        break missingId;
      }

      id = R.id.list_view_video_info;
      PlayerSelectListView listViewVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (listViewVideoInfo == null) {
        break missingId;
      }

      id = R.id.ll_left_type;
      TVFocusCenterScrollView llLeftType = ViewBindings.findChildViewById(rootView, id);
      if (llLeftType == null) {
        break missingId;
      }

      id = R.id.lt_advanced;
      TrimListTile ltAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (ltAdvanced == null) {
        break missingId;
      }

      id = R.id.lt_aspect_ratio;
      TrimListTile ltAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (ltAspectRatio == null) {
        break missingId;
      }

      id = R.id.lt_auto_next_play;
      TrimListTile ltAutoNextPlay = ViewBindings.findChildViewById(rootView, id);
      if (ltAutoNextPlay == null) {
        break missingId;
      }

      id = R.id.lt_decoding_mode;
      TrimListTile ltDecodingMode = ViewBindings.findChildViewById(rootView, id);
      if (ltDecodingMode == null) {
        break missingId;
      }

      id = R.id.lt_video_info;
      TrimListTile ltVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltVideoInfo == null) {
        break missingId;
      }

      id = R.id.scroll_view_auto_and_title;
      TvNestedScrollView scrollViewAutoAndTitle = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewAutoAndTitle == null) {
        break missingId;
      }

      id = R.id.tv_audio_channel_switch;
      PlayerSelectListView tvAudioChannelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioChannelSwitch == null) {
        break missingId;
      }

      id = R.id.tv_audio_passthrough_switch;
      PlayerSelectListView tvAudioPassthroughSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPassthroughSwitch == null) {
        break missingId;
      }

      id = R.id.tv_video_display_switch;
      PlayerSelectListView tvVideoDisplaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDisplaySwitch == null) {
        break missingId;
      }

      id = R.id.tv_video_info_hint;
      TextView tvVideoInfoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoInfoHint == null) {
        break missingId;
      }

      id = R.id.video_display_hint;
      TextView videoDisplayHint = ViewBindings.findChildViewById(rootView, id);
      if (videoDisplayHint == null) {
        break missingId;
      }

      id = R.id.video_display_switch_layout;
      TvNestedScrollView videoDisplaySwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDisplaySwitchLayout == null) {
        break missingId;
      }

      // A Group is itself a View inside the hierarchy, which is why it can be found by id like the
      // other children.
      id = R.id.video_info_group;
      Group videoInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoGroup == null) {
        break missingId;
      }

      // Reached only with every local non-null. The cast to ConstraintLayout throws
      // ClassCastException if the root is some other view type.
      return new FragmentPlaySettingBinding((ConstraintLayout) rootView, listViewAdvanceSetting,
          listViewAdvanceSettingLayout, listViewAspectRatio, listViewAuto, listViewDecodingMode,
          listViewTitleTrailer, listViewTitleTrailerHint, listViewVideoInfo, llLeftType, ltAdvanced,
          ltAspectRatio, ltAutoNextPlay, ltDecodingMode, ltVideoInfo, scrollViewAutoAndTitle,
          tvAudioChannelSwitch, tvAudioPassthroughSwitch, tvVideoDisplaySwitch, tvVideoInfoHint,
          videoDisplayHint, videoDisplaySwitchLayout, videoInfoGroup);
    }
    // The message carries the full package:type/entry name of the first missing id, for example
    // the list_view_advance_setting entry when even the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
