/*
 * Links the playback setting layout, whose root is a TrBoxScrollView, to two option containers and
 * four labels. Each inflate overload builds the tree and passes it to bind. bind resolves the six
 * children in declaration order and fails fast on the first one it cannot find. The returned
 * holder keeps only final references, so it reflects the tree as it stood when bound.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.trbox.widget.TrBoxScrollView;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;
import com.lorviro.tv.widgets.TvNestedScrollView;
import com.lorviro.tv.widgets.play.PlayerSelectListView;

public final class FragmentSettingPlayBinding implements ViewBinding {
  /**
   * The root's type differs from the children's: getRoot returns it as TrBoxScrollView and bind
   * casts to that type.
   */
  @NonNull
  private final TrBoxScrollView rootView;

  /**
   * Two option containers, one for the audio and one for the subtitle names; this class only looks
   * them up and adds no children to them.
   */
  @NonNull
  public final LinearLayout llAudioLanguageOptions;

  @NonNull
  public final LinearLayout llSubtitleLanguageOptions;

  @NonNull
  public final TextView tvAudioDesc;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fixed rows (any, Chinese, English, Japanese; subtitle then audio) of the other copy of this tab
   * (unnamed.SubtitleAudioSettingsFragment); gone in this layout.
   */
  @NonNull
  public final LinearLayout llAny;

  @NonNull
  public final IconView icAny;

  @NonNull
  public final TextView tvAny;

  @NonNull
  public final LinearLayout llCn;

  @NonNull
  public final IconView icCn;

  @NonNull
  public final TextView tvCn;

  @NonNull
  public final LinearLayout llEn;

  @NonNull
  public final IconView icEn;

  @NonNull
  public final TextView tvEn;

  @NonNull
  public final LinearLayout llJp;

  @NonNull
  public final IconView icJp;

  @NonNull
  public final TextView tvJp;

  @NonNull
  public final LinearLayout llAudioAny;

  @NonNull
  public final IconView icAudioAny;

  @NonNull
  public final TextView tvAudioAny;

  @NonNull
  public final LinearLayout llAudioCn;

  @NonNull
  public final IconView icAudioCn;

  @NonNull
  public final TextView tvAudioCn;

  @NonNull
  public final LinearLayout llAudioEn;

  @NonNull
  public final IconView icAudioEn;

  @NonNull
  public final TextView tvAudioEn;

  @NonNull
  public final LinearLayout llAudioJp;

  @NonNull
  public final IconView icAudioJp;

  @NonNull
  public final TextView tvAudioJp;

  /**
   * Switch panels of the other copy of the player's settings listener
   * (unnamed.PlaySettingSwitchListener); gone in this layout.
   */
  @NonNull
  public final PlayerSelectListView tvAudioChannelSwitch;

  @NonNull
  public final PlayerSelectListView tvAudioPassthroughSwitch;

  @NonNull
  public final PlayerSelectListView tvVideoDisplaySwitch;

  @NonNull
  public final TvNestedScrollView videoDisplaySwitchLayout;

  private FragmentSettingPlayBinding(@NonNull TrBoxScrollView rootView,
      @NonNull LinearLayout llAudioLanguageOptions,
      @NonNull LinearLayout llSubtitleLanguageOptions, @NonNull TextView tvAudioDesc,
      @NonNull TextView tvAudioTitle, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llAudioLanguageOptions = llAudioLanguageOptions;
    this.llSubtitleLanguageOptions = llSubtitleLanguageOptions;
    this.tvAudioDesc = tvAudioDesc;
    this.tvAudioTitle = tvAudioTitle;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.llAny = rootView.findViewById(R.id.ll_any);
    this.icAny = rootView.findViewById(R.id.ic_any);
    this.tvAny = rootView.findViewById(R.id.tv_any);
    this.llCn = rootView.findViewById(R.id.ll_cn);
    this.icCn = rootView.findViewById(R.id.ic_cn);
    this.tvCn = rootView.findViewById(R.id.tv_cn);
    this.llEn = rootView.findViewById(R.id.ll_en);
    this.icEn = rootView.findViewById(R.id.ic_en);
    this.tvEn = rootView.findViewById(R.id.tv_en);
    this.llJp = rootView.findViewById(R.id.ll_jp);
    this.icJp = rootView.findViewById(R.id.ic_jp);
    this.tvJp = rootView.findViewById(R.id.tv_jp);
    this.llAudioAny = rootView.findViewById(R.id.ll_audio_any);
    this.icAudioAny = rootView.findViewById(R.id.ic_audio_any);
    this.tvAudioAny = rootView.findViewById(R.id.tv_audio_any);
    this.llAudioCn = rootView.findViewById(R.id.ll_audio_cn);
    this.icAudioCn = rootView.findViewById(R.id.ic_audio_cn);
    this.tvAudioCn = rootView.findViewById(R.id.tv_audio_cn);
    this.llAudioEn = rootView.findViewById(R.id.ll_audio_en);
    this.icAudioEn = rootView.findViewById(R.id.ic_audio_en);
    this.tvAudioEn = rootView.findViewById(R.id.tv_audio_en);
    this.llAudioJp = rootView.findViewById(R.id.ll_audio_jp);
    this.icAudioJp = rootView.findViewById(R.id.ic_audio_jp);
    this.tvAudioJp = rootView.findViewById(R.id.tv_audio_jp);
    this.tvAudioChannelSwitch = rootView.findViewById(R.id.tv_audio_channel_switch);
    this.tvAudioPassthroughSwitch = rootView.findViewById(R.id.tv_audio_passthrough_switch);
    this.tvVideoDisplaySwitch = rootView.findViewById(R.id.tv_video_display_switch);
    this.videoDisplaySwitchLayout = rootView.findViewById(R.id.video_display_switch_layout);
  }

  @Override
  @NonNull
  public TrBoxScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but passing false returns the layout's own root instead of parent,
    // which is what the cast in bind needs.
    View root = inflater.inflate(R.layout.fragment_setting_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPlayBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // If a layout has the four ids checked before tv_desc but lacks tv_desc, id is R.id.tv_desc at
    // the break and tv_title is never checked.
    missingId: {
      id = R.id.ll_audio_language_options;
      LinearLayout llAudioLanguageOptions = ViewBindings.findChildViewById(rootView, id);
      if (llAudioLanguageOptions == null) {
        break missingId;
      }

      id = R.id.ll_subtitle_language_options;
      LinearLayout llSubtitleLanguageOptions = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleLanguageOptions == null) {
        break missingId;
      }

      id = R.id.tv_audio_desc;
      TextView tvAudioDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDesc == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a TrBoxScrollView; otherwise ClassCastException follows even
      // though every child lookup succeeded.
      return new FragmentSettingPlayBinding((TrBoxScrollView) rootView, llAudioLanguageOptions,
          llSubtitleLanguageOptions, tvAudioDesc, tvAudioTitle, tvDesc, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the id, which the exception message
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
