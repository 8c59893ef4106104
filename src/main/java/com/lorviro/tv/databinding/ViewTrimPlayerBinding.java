/*
 * Holds typed references to the views of the view_trim_player layout so callers can reach them
 * without looking each one up again. A caller gets an instance from inflate, which adds the
 * layout's views to a given parent and then binds against that parent. A caller can also use bind
 * directly on a hierarchy that already exists. bind looks up eighteen ids in a fixed order and
 * passes the results to the private constructor; the first missing id stops the work and throws.
 * The fields are final, so a view added or replaced after binding is not picked up.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.coorchice.library.SuperTextView;
import com.lorviro.player.widget.view.TrimVideo;
import com.lorviro.tv.R;
import com.lorviro.tv.widgets.TvHorizontalGridView;
import com.lorviro.tv.widgets.TvTextView;
import com.lorviro.tv.widgets.play.PlayerInfoView;
import com.lorviro.tv.widgets.play.PlayerMediaInfoView;
import com.lorviro.tv.widgets.play.status.PlayerEndView;
import com.lorviro.tv.widgets.play.status.PlayerErrorView;
import com.lorviro.tv.widgets.tab.FragmentTabView;

public final class ViewTrimPlayerBinding implements ViewBinding {
    /**
     * The view given to bind; after inflate it is the caller's parent, not a view created from the
     * layout.
     */
    @NonNull
    private final View rootView;

    /**
     * A ConstraintLayout Group is a helper that holds no content and applies visibility and
     * elevation to the views it references; it is found and bound like any other child.
     */
    @NonNull
    public final Group controlGroup;

    @NonNull
    public final PlayerInfoView floatInfoView;

    @NonNull
    public final TvTextView iptvLineView;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView ivPlayState;

    @NonNull
    public final LinearLayout llAudioOnly;

    @NonNull
    public final LottieAnimationView lottieAudioOnlyWave;

    @NonNull
    public final PlayerEndView playEndView;

    @NonNull
    public final PlayerErrorView playErrorView;

    @NonNull
    public final PlayerMediaInfoView playerInfoView;

    @NonNull
    public final FrameLayout resolutionContainer;

    @NonNull
    public final FrameLayout tabContent;

    @NonNull
    public final FragmentTabView tabPageView;

    @NonNull
    public final TvHorizontalGridView tabView;

    @NonNull
    public final TrimVideo trimVideo;

    @NonNull
    public final TextView tvAudioOnlyTips;

    @NonNull
    public final SuperTextView tvProgress;

    @NonNull
    public final View viewMask;

    /**
     * Private, so bind is the only way to build an instance. The references are stored unchecked
     * because bind has already rejected every null.
     */
    private ViewTrimPlayerBinding(@NonNull View rootView, @NonNull Group controlGroup,
            @NonNull PlayerInfoView floatInfoView, @NonNull TvTextView iptvLineView,
            @NonNull ImageView ivLoading, @NonNull ImageView ivPlayState,
            @NonNull LinearLayout llAudioOnly, @NonNull LottieAnimationView lottieAudioOnlyWave,
            @NonNull PlayerEndView playEndView, @NonNull PlayerErrorView playErrorView,
            @NonNull PlayerMediaInfoView playerInfoView, @NonNull FrameLayout resolutionContainer,
            @NonNull FrameLayout tabContent, @NonNull FragmentTabView tabPageView,
            @NonNull TvHorizontalGridView tabView, @NonNull TrimVideo trimVideo,
            @NonNull TextView tvAudioOnlyTips, @NonNull SuperTextView tvProgress,
            @NonNull View viewMask) {
        this.rootView = rootView;
        this.controlGroup = controlGroup;
        this.floatInfoView = floatInfoView;
        this.iptvLineView = iptvLineView;
        this.ivLoading = ivLoading;
        this.ivPlayState = ivPlayState;
        this.llAudioOnly = llAudioOnly;
        this.lottieAudioOnlyWave = lottieAudioOnlyWave;
        this.playEndView = playEndView;
        this.playErrorView = playErrorView;
        this.playerInfoView = playerInfoView;
        this.resolutionContainer = resolutionContainer;
        this.tabContent = tabContent;
        this.tabPageView = tabPageView;
        this.tabView = tabView;
        this.trimVideo = trimVideo;
        this.tvAudioOnlyTips = tvAudioOnlyTips;
        this.tvProgress = tvProgress;
        this.viewMask = viewMask;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTrimPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so a null parent is rejected here, with the
        // message parent, before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this overload attaches the inflated views to parent, so the
        // returned view is not kept and parent serves as the binding root.
        inflater.inflate(R.layout.view_trim_player, parent);
        // The lookup covers everything under parent, including views that were there before
        // inflating; an earlier child that reuses one of these ids may be bound instead.
        return bind(parent);
    }

    /**
     * Each view found goes into a local variable of its final type, and the binding is built only
     * after all eighteen are non-null.
     */
    @NonNull
    public static ViewTrimPlayerBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first view that is missing.
        int id;
        // For example, if every view before iv_loading is found but iv_loading is not, id still
        // holds R.id.iv_loading at the break. The ids after it are never searched, and the message
        // names iv_loading.
        missingId: {
            id = R.id.control_group;
            // findChildViewById is generic, so the cast to Group happens at this assignment; a
            // view with this id but of another class throws ClassCastException instead of yielding
            // null.
            Group controlGroup = ViewBindings.findChildViewById(rootView, id);
            if (controlGroup == null) {
                break missingId;
            }

            id = R.id.float_info_view;
            PlayerInfoView floatInfoView = ViewBindings.findChildViewById(rootView, id);
            if (floatInfoView == null) {
                break missingId;
            }

            id = R.id.iptv_line_view;
            TvTextView iptvLineView = ViewBindings.findChildViewById(rootView, id);
            if (iptvLineView == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.iv_play_state;
            ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayState == null) {
                break missingId;
            }

            id = R.id.ll_audio_only;
            LinearLayout llAudioOnly = ViewBindings.findChildViewById(rootView, id);
            if (llAudioOnly == null) {
                break missingId;
            }

            id = R.id.lottie_audio_only_wave;
            LottieAnimationView lottieAudioOnlyWave = ViewBindings.findChildViewById(rootView, id);
            if (lottieAudioOnlyWave == null) {
                break missingId;
            }

            id = R.id.play_end_view;
            PlayerEndView playEndView = ViewBindings.findChildViewById(rootView, id);
            if (playEndView == null) {
                break missingId;
            }

            id = R.id.play_error_view;
            PlayerErrorView playErrorView = ViewBindings.findChildViewById(rootView, id);
            if (playErrorView == null) {
                break missingId;
            }

            id = R.id.player_info_view;
            PlayerMediaInfoView playerInfoView = ViewBindings.findChildViewById(rootView, id);
            if (playerInfoView == null) {
                break missingId;
            }

            id = R.id.resolution_container;
            FrameLayout resolutionContainer = ViewBindings.findChildViewById(rootView, id);
            if (resolutionContainer == null) {
                break missingId;
            }

            id = R.id.tab_content;
            FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
            if (tabContent == null) {
                break missingId;
            }

            id = R.id.tab_page_view;
            FragmentTabView tabPageView = ViewBindings.findChildViewById(rootView, id);
            if (tabPageView == null) {
                break missingId;
            }

            id = R.id.tab_view;
            TvHorizontalGridView tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.trim_video;
            TrimVideo trimVideo = ViewBindings.findChildViewById(rootView, id);
            if (trimVideo == null) {
                break missingId;
            }

            id = R.id.tv_audio_only_tips;
            TextView tvAudioOnlyTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioOnlyTips == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            SuperTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.view_mask;
            View viewMask = ViewBindings.findChildViewById(rootView, id);
            if (viewMask == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, which the constructor's @NonNull
            // parameters depend on.
            return new ViewTrimPlayerBinding(rootView, controlGroup, floatInfoView, iptvLineView,
                    ivLoading, ivPlayState, llAudioOnly, lottieAudioOnlyWave, playEndView,
                    playErrorView, playerInfoView, resolutionContainer, tabContent, tabPageView,
                    tabView, trimVideo, tvAudioOnlyTips, tvProgress, viewMask);
        }
        // Reached only through a break, so id is the first id that was not found. getResourceName
        // turns it into the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing, so a caller never receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
