/*
 * Holds typed references to the views of the activity_episode_detail layout, whose root must be a
 * MultipleStateView. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up eight required children by ID in a fixed sequence and returns a binding only when all
 * eight are found; otherwise it throws, naming the first missing ID. The root is stored twice, as
 * rootView behind getRoot and as pageStateView.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.modules.detail.operate.OperateView;
import com.lorviro.tv.modules.detail.views.BgCoverView;
import com.lorviro.tv.modules.detail.views.IntroduceFlowView;
import com.lorviro.tv.modules.detail.views.ProfileView;
import com.lorviro.tv.modules.detail.views.TitleLogoView;
import com.lorviro.tv.widgets.MultipleStateView;
import com.lorviro.tv.widgets.TrimVerticalGridView;

public final class ActivityEpisodeDetailBinding implements ViewBinding {
    /**
     * Kept private so callers reach the root only through getRoot, whose MultipleStateView return
     * type spares them a cast.
     */
    @NonNull
    private final MultipleStateView rootView;

    @NonNull
    public final BgCoverView bgCover;

    @NonNull
    public final IntroduceFlowView cvIntroduce;

    @NonNull
    public final LinearLayoutCompat llcTop;

    @NonNull
    public final OperateView operateView;

    /**
     * Same object as rootView: bind fills it by casting the root, not by searching for a child.
     */
    @NonNull
    public final MultipleStateView pageStateView;

    @NonNull
    public final ProfileView profileView;

    @NonNull
    public final TitleLogoView titleLogoView;

    @NonNull
    public final TextView tvSeasons;

    @NonNull
    public final TrimVerticalGridView vGridView;

    private ActivityEpisodeDetailBinding(@NonNull MultipleStateView rootView,
            @NonNull BgCoverView bgCover, @NonNull IntroduceFlowView cvIntroduce,
            @NonNull LinearLayoutCompat llcTop, @NonNull OperateView operateView,
            @NonNull MultipleStateView pageStateView, @NonNull ProfileView profileView,
            @NonNull TitleLogoView titleLogoView, @NonNull TextView tvSeasons,
            @NonNull TrimVerticalGridView vGridView) {
        this.rootView = rootView;
        this.bgCover = bgCover;
        this.cvIntroduce = cvIntroduce;
        this.llcTop = llcTop;
        this.operateView = operateView;
        this.pageStateView = pageStateView;
        this.profileView = profileView;
        this.titleLogoView = titleLogoView;
        this.tvSeasons = tvSeasons;
        this.vGridView = vGridView;
    }

    @Override
    @NonNull
    public MultipleStateView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the returned root is attached to nothing, so the caller
        // places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout root rather than the
        // parent, and addView does the attaching. When attachToParent is true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_episode_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEpisodeDetailBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so after a break it names the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.bg_cover;
            // The found view is cast to the declared type on assignment, so a view with this ID
            // but another class throws ClassCastException rather than the missing-view exception.
            BgCoverView bgCover = ViewBindings.findChildViewById(rootView, id);
            if (bgCover == null) {
                break missingId;
            }

            id = R.id.cv_introduce;
            IntroduceFlowView cvIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (cvIntroduce == null) {
                break missingId;
            }

            id = R.id.llc_top;
            LinearLayoutCompat llcTop = ViewBindings.findChildViewById(rootView, id);
            if (llcTop == null) {
                break missingId;
            }

            id = R.id.operate_view;
            OperateView operateView = ViewBindings.findChildViewById(rootView, id);
            if (operateView == null) {
                break missingId;
            }

            // A root that is not a MultipleStateView throws ClassCastException here, after the
            // first four lookups have passed.
            MultipleStateView pageStateView = (MultipleStateView) rootView;

            id = R.id.profile_view;
            ProfileView profileView = ViewBindings.findChildViewById(rootView, id);
            if (profileView == null) {
                break missingId;
            }

            id = R.id.title_logo_View;
            TitleLogoView titleLogoView = ViewBindings.findChildViewById(rootView, id);
            if (titleLogoView == null) {
                break missingId;
            }

            id = R.id.tv_seasons;
            TextView tvSeasons = ViewBindings.findChildViewById(rootView, id);
            if (tvSeasons == null) {
                break missingId;
            }

            id = R.id.v_grid_view;
            TrimVerticalGridView vGridView = ViewBindings.findChildViewById(rootView, id);
            if (vGridView == null) {
                break missingId;
            }

            return new ActivityEpisodeDetailBinding((MultipleStateView) rootView, bgCover,
                    cvIntroduce, llcTop, operateView, pageStateView, profileView, titleLogoView,
                    tvSeasons, vGridView);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
