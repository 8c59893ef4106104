/*
 * Holds typed references to the twenty-two views of the view_video_player layout. inflate adds the
 * layout's views to a parent and then binds against that parent. bind can also be called on any
 * existing root that contains the same ids. Each id is searched in a fixed order, the view is cast
 * to its field type, and the first id not found ends the search with an exception naming it. The
 * fields are final, so later changes to the hierarchy are not reflected.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.lorviro.player.widget.view.TrimVideo;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvTextView;
import com.lorviro.tv.widgets.play.PlayerInfoView;
import com.lorviro.tv.widgets.play.PlayerSwitchView;
import com.lorviro.tv.widgets.tab.FragmentTabView;

public final class ViewVideoPlayerBinding implements ViewBinding {
    /**
     * The root given to bind; when built through inflate, this is the caller's parent rather than
     * a view inflated from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout clControl;

    /**
     * A ConstraintLayout Group holds no content and applies visibility and elevation to the views
     * it references; bind treats it as a required child like the rest.
     */
    @NonNull
    public final Group controlGroup;

    @NonNull
    public final ImageView icPlay;

    @NonNull
    public final ImageView ivPlayState;

    @NonNull
    public final LinearLayout llSeekbar;

    /**
     * Typed as FrameLayout, so code that uses it must not assume it is a LinearLayout.
     */
    @NonNull
    public final FrameLayout llTabContent;

    @NonNull
    public final LinearLayout llTabs;

    @NonNull
    public final PlayerInfoView playInfoView;

    @NonNull
    public final PlayerSwitchView playSwitchView;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final TvTextView tabAudio;

    /**
     * This field holds the FragmentTabView, while the FrameLayout is held by llTabContent; the two
     * are bound from different ids.
     */
    @NonNull
    public final FragmentTabView tabContent;

    @NonNull
    public final TvTextView tabEpisodes;

    @NonNull
    public final TvTextView tabResolution;

    @NonNull
    public final TvTextView tabSetting;

    @NonNull
    public final TvTextView tabSpeed;

    @NonNull
    public final TvTextView tabSubtitle;

    @NonNull
    public final TrimVideo trimVideo;

    @NonNull
    public final TextView tvEpisode;

    @NonNull
    public final SuperTextView tvProgress;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only caller. The arguments are stored as given, since bind has
     * already checked each one for null.
     */
    private ViewVideoPlayerBinding(@NonNull View rootView, @NonNull ConstraintLayout clControl,
            @NonNull Group controlGroup, @NonNull ImageView icPlay, @NonNull ImageView ivPlayState,
            @NonNull LinearLayout llSeekbar, @NonNull FrameLayout llTabContent,
            @NonNull LinearLayout llTabs, @NonNull PlayerInfoView playInfoView,
            @NonNull PlayerSwitchView playSwitchView, @NonNull AppCompatSeekBar seekBar,
            @NonNull TvTextView tabAudio, @NonNull FragmentTabView tabContent,
            @NonNull TvTextView tabEpisodes, @NonNull TvTextView tabResolution,
            @NonNull TvTextView tabSetting, @NonNull TvTextView tabSpeed,
            @NonNull TvTextView tabSubtitle, @NonNull TrimVideo trimVideo,
            @NonNull TextView tvEpisode, @NonNull SuperTextView tvProgress,
            @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clControl = clControl;
        this.controlGroup = controlGroup;
        this.icPlay = icPlay;
        this.ivPlayState = ivPlayState;
        this.llSeekbar = llSeekbar;
        this.llTabContent = llTabContent;
        this.llTabs = llTabs;
        this.playInfoView = playInfoView;
        this.playSwitchView = playSwitchView;
        this.seekBar = seekBar;
        this.tabAudio = tabAudio;
        this.tabContent = tabContent;
        this.tabEpisodes = tabEpisodes;
        this.tabResolution = tabResolution;
        this.tabSetting = tabSetting;
        this.tabSpeed = tabSpeed;
        this.tabSubtitle = tabSubtitle;
        this.trimVideo = trimVideo;
        this.tvEpisode = tvEpisode;
        this.tvProgress = tvProgress;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is only an annotation, so a null parent is caught here, with the message
        // parent, before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, the inflated views become its children, and parent then
        // serves as the root for bind.
        inflater.inflate(R.layout.view_video_player, parent);
        // The search covers everything under parent, including views that were there before
        // inflate; a child that reuses one of these ids may be bound instead.
        return bind(parent);
    }

    @NonNull
    public static ViewVideoPlayerBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first view that is missing.
        int id;
        missingId: {
            // For example, if cl_control and control_group are found but ic_play is not, id equals
            // R.id.ic_play at the break. The nineteen ids after it are never searched, and the
            // message names ic_play.
            id = R.id.cl_control;
            // The cast to ConstraintLayout happens at this assignment, so a view with this id but
            // of another class throws ClassCastException and does not take the missing-id path.
            ConstraintLayout clControl = ViewBindings.findChildViewById(rootView, id);
            if (clControl == null) {
                break missingId;
            }

            id = R.id.control_group;
            Group controlGroup = ViewBindings.findChildViewById(rootView, id);
            if (controlGroup == null) {
                break missingId;
            }

            id = R.id.ic_play;
            ImageView icPlay = ViewBindings.findChildViewById(rootView, id);
            if (icPlay == null) {
                break missingId;
            }

            id = R.id.iv_play_state;
            ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayState == null) {
                break missingId;
            }

            id = R.id.ll_seekbar;
            LinearLayout llSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (llSeekbar == null) {
                break missingId;
            }

            id = R.id.ll_tab_content;
            FrameLayout llTabContent = ViewBindings.findChildViewById(rootView, id);
            if (llTabContent == null) {
                break missingId;
            }

            id = R.id.ll_tabs;
            LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
            if (llTabs == null) {
                break missingId;
            }

            id = R.id.play_info_view;
            PlayerInfoView playInfoView = ViewBindings.findChildViewById(rootView, id);
            if (playInfoView == null) {
                break missingId;
            }

            id = R.id.play_switch_view;
            PlayerSwitchView playSwitchView = ViewBindings.findChildViewById(rootView, id);
            if (playSwitchView == null) {
                break missingId;
            }

            // These ids are spelled seekBar here and tabContent below, unlike the underscored ids
            // around them. The layout must use exactly these names, or bind will treat the view as
            // missing.
            id = R.id.seekBar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tab_audio;
            TvTextView tabAudio = ViewBindings.findChildViewById(rootView, id);
            if (tabAudio == null) {
                break missingId;
            }

            id = R.id.tabContent;
            FragmentTabView tabContent = ViewBindings.findChildViewById(rootView, id);
            if (tabContent == null) {
                break missingId;
            }

            id = R.id.tab_episodes;
            TvTextView tabEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (tabEpisodes == null) {
                break missingId;
            }

            id = R.id.tab_resolution;
            TvTextView tabResolution = ViewBindings.findChildViewById(rootView, id);
            if (tabResolution == null) {
                break missingId;
            }

            id = R.id.tab_setting;
            TvTextView tabSetting = ViewBindings.findChildViewById(rootView, id);
            if (tabSetting == null) {
                break missingId;
            }

            id = R.id.tab_speed;
            TvTextView tabSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tabSpeed == null) {
                break missingId;
            }

            id = R.id.tab_subtitle;
            TvTextView tabSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tabSubtitle == null) {
                break missingId;
            }

            id = R.id.trim_video;
            TrimVideo trimVideo = ViewBindings.findChildViewById(rootView, id);
            if (trimVideo == null) {
                break missingId;
            }

            id = R.id.tv_episode;
            TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
            if (tvEpisode == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            SuperTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All twenty-two lookups returned non-null to get here, which the constructor's
            // @NonNull parameters rely on.
            return new ViewVideoPlayerBinding(rootView, clControl, controlGroup, icPlay, ivPlayState,
                    llSeekbar, llTabContent, llTabs, playInfoView, playSwitchView, seekBar, tabAudio,
                    tabContent, tabEpisodes, tabResolution, tabSetting, tabSpeed, tabSubtitle,
                    trimVideo, tvEpisode, tvProgress, tvTime, tvTitle);
        }
        // Reached only through a break, so id is the first missing id. getResourceName turns it
        // into the package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing, so a caller never receives a binding with null
        // fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
