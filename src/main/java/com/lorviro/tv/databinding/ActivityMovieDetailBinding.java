/*
 * Binds the activity_movie_detail layout: a MultipleStateView root holding ten required child
 * views. Both inflate overloads inflate the layout and pass its root to bind. bind searches for
 * the children one ID at a time and builds the binding only when all ten exist; otherwise it
 * throws with the name of the first missing ID. pageStateView is the root itself rather than a
 * child. Most IDs match the episode detail binding, which has a season label and grid in place of
 * the actor, file, decoder and video info views.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.modules.detail.actorAvatar.ActorAvatarView;
import com.lorviro.tv.modules.detail.operate.OperateView;
import com.lorviro.tv.modules.detail.videoDecodeSelect.VideoDecodeSelectView;
import com.lorviro.tv.modules.detail.views.BgCoverView;
import com.lorviro.tv.modules.detail.views.FileInfoView;
import com.lorviro.tv.modules.detail.views.IntroduceFlowView;
import com.lorviro.tv.modules.detail.views.ProfileView;
import com.lorviro.tv.modules.detail.views.TitleLogoView;
import com.lorviro.tv.modules.detail.views.VideoInfoView;
import com.lorviro.tv.widgets.MultipleStateView;

public final class ActivityMovieDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot and kept private so callers go through that method.
     */
    @NonNull
    private final MultipleStateView rootView;

    @NonNull
    public final BgCoverView bgCover;

    @NonNull
    public final ActorAvatarView cvActorAvatar;

    @NonNull
    public final IntroduceFlowView cvIntroduce;

    @NonNull
    public final FileInfoView fileInfoView;

    @NonNull
    public final LinearLayoutCompat llcTop;

    @NonNull
    public final OperateView operateView;

    /**
     * Points to the same MultipleStateView as rootView, taken by casting the root in bind.
     */
    @NonNull
    public final MultipleStateView pageStateView;

    @NonNull
    public final ProfileView profileView;

    @NonNull
    public final TitleLogoView titleLogoView;

    @NonNull
    public final VideoDecodeSelectView videoDecodeView;

    @NonNull
    public final VideoInfoView videoInfoView;

    private ActivityMovieDetailBinding(@NonNull MultipleStateView rootView,
            @NonNull BgCoverView bgCover, @NonNull ActorAvatarView cvActorAvatar,
            @NonNull IntroduceFlowView cvIntroduce, @NonNull FileInfoView fileInfoView,
            @NonNull LinearLayoutCompat llcTop, @NonNull OperateView operateView,
            @NonNull MultipleStateView pageStateView, @NonNull ProfileView profileView,
            @NonNull TitleLogoView titleLogoView, @NonNull VideoDecodeSelectView videoDecodeView,
            @NonNull VideoInfoView videoInfoView) {
        // Fields are final and set only here, so the view references stay fixed for the binding's
        // life. The private constructor leaves bind as the only way to make one.
        this.rootView = rootView;
        this.bgCover = bgCover;
        this.cvActorAvatar = cvActorAvatar;
        this.cvIntroduce = cvIntroduce;
        this.fileInfoView = fileInfoView;
        this.llcTop = llcTop;
        this.operateView = operateView;
        this.pageStateView = pageStateView;
        this.profileView = profileView;
        this.titleLogoView = titleLogoView;
        this.videoDecodeView = videoDecodeView;
        this.videoInfoView = videoInfoView;
    }

    @Override
    @NonNull
    public MultipleStateView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself. Attaching
        // goes through addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_movie_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMovieDetailBinding bind(@NonNull View rootView) {
        // Each lookup sets id before searching, so a break leaves id naming exactly the view that
        // was missing.
        int id;
        missingId: {
            id = R.id.bg_cover;
            // The found view is cast to the declared type on assignment, so a view with this ID
            // but another class throws ClassCastException rather than the missing-view exception.
            BgCoverView bgCover = ViewBindings.findChildViewById(rootView, id);
            if (bgCover == null) {
                break missingId;
            }

            id = R.id.cv_actor_avatar;
            ActorAvatarView cvActorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (cvActorAvatar == null) {
                break missingId;
            }

            id = R.id.cv_introduce;
            IntroduceFlowView cvIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (cvIntroduce == null) {
                break missingId;
            }

            id = R.id.file_info_view;
            FileInfoView fileInfoView = ViewBindings.findChildViewById(rootView, id);
            if (fileInfoView == null) {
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

            // Takes the root itself. A root that is not a MultipleStateView throws
            // ClassCastException here, after the first six lookups have passed.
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

            id = R.id.video_decode_view;
            VideoDecodeSelectView videoDecodeView = ViewBindings.findChildViewById(rootView, id);
            if (videoDecodeView == null) {
                break missingId;
            }

            id = R.id.video_info_view;
            VideoInfoView videoInfoView = ViewBindings.findChildViewById(rootView, id);
            if (videoInfoView == null) {
                break missingId;
            }

            return new ActivityMovieDetailBinding((MultipleStateView) rootView, bgCover,
                    cvActorAvatar, cvIntroduce, fileInfoView, llcTop, operateView, pageStateView,
                    profileView, titleLogoView, videoDecodeView, videoInfoView);
        }
        // Turns the numeric ID left in id into its resource name for the message; no later lookups
        // run once one has failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
