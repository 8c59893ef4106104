/*
 * Binds the fourteen views of the view_video_info layout to final fields so callers can reach them
 * directly. inflate adds the layout to a parent and binds against that parent. bind can also be
 * used alone on a hierarchy built elsewhere. Lookups run in a fixed order and stop at the first
 * missing id, which the thrown exception names, so a binding is either complete or not created.
 */
package com.lorviro.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.tv.R;
import com.lorviro.tv.widgets.IconView;

public final class ViewVideoInfoBinding implements ViewBinding {
    /**
     * After inflate this is the caller's parent, so getRoot returns a view this class did not
     * create.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final IconView icAudio;

    @NonNull
    public final IconView icGo;

    @NonNull
    public final IconView icSubtitle;

    @NonNull
    public final IconView icVideo;

    @NonNull
    public final ConstraintLayout info;

    @NonNull
    public final TextView tvAudio;

    @NonNull
    public final TextView tvAudioTitle;

    @NonNull
    public final TextView tvInfoTitle;

    @NonNull
    public final TextView tvSeeAll;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvSubtitleTitle;

    @NonNull
    public final TextView tvVideo;

    @NonNull
    public final TextView tvVideoTitle;

    /**
     * Typed as plain View, so a view of any class with this id binds without a cast failure.
     */
    @NonNull
    public final View viewLine;

    /**
     * Private, so only bind creates instances. Nulls are not checked here because bind never calls
     * this until all fourteen views have been found.
     */
    private ViewVideoInfoBinding(@NonNull View rootView, @NonNull IconView icAudio,
            @NonNull IconView icGo, @NonNull IconView icSubtitle, @NonNull IconView icVideo,
            @NonNull ConstraintLayout info, @NonNull TextView tvAudio,
            @NonNull TextView tvAudioTitle, @NonNull TextView tvInfoTitle,
            @NonNull TextView tvSeeAll, @NonNull TextView tvSubtitle,
            @NonNull TextView tvSubtitleTitle, @NonNull TextView tvVideo,
            @NonNull TextView tvVideoTitle, @NonNull View viewLine) {
        this.rootView = rootView;
        this.icAudio = icAudio;
        this.icGo = icGo;
        this.icSubtitle = icSubtitle;
        this.icVideo = icVideo;
        this.info = info;
        this.tvAudio = tvAudio;
        this.tvAudioTitle = tvAudioTitle;
        this.tvInfoTitle = tvInfoTitle;
        this.tvSeeAll = tvSeeAll;
        this.tvSubtitle = tvSubtitle;
        this.tvSubtitleTitle = tvSubtitleTitle;
        this.tvVideo = tvVideo;
        this.tvVideoTitle = tvVideoTitle;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation alone does not stop a null at run time; this check fails fast with the
        // message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a non-null parent makes the inflater attach the layout's views to it, which is
        // why the return value is ignored.
        inflater.inflate(R.layout.view_video_info, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewVideoInfoBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.ic_audio;
            IconView icAudio = ViewBindings.findChildViewById(rootView, id);
            if (icAudio == null) {
                break missingId;
            }

            id = R.id.ic_go;
            IconView icGo = ViewBindings.findChildViewById(rootView, id);
            if (icGo == null) {
                break missingId;
            }

            id = R.id.ic_subtitle;
            IconView icSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (icSubtitle == null) {
                break missingId;
            }

            id = R.id.ic_video;
            IconView icVideo = ViewBindings.findChildViewById(rootView, id);
            if (icVideo == null) {
                break missingId;
            }

            id = R.id.info;
            // The unchecked generic cast happens here, so a view with id info that is not a
            // ConstraintLayout throws ClassCastException rather than breaking to the missing-id
            // path.
            ConstraintLayout info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.tv_audio;
            TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
            if (tvAudio == null) {
                break missingId;
            }

            id = R.id.tv_audio_title;
            TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioTitle == null) {
                break missingId;
            }

            id = R.id.tv_info_title;
            TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoTitle == null) {
                break missingId;
            }

            id = R.id.tv_see_all;
            TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAll == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_subtitle_title;
            TextView tvSubtitleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleTitle == null) {
                break missingId;
            }

            id = R.id.tv_video;
            TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvVideo == null) {
                break missingId;
            }

            id = R.id.tv_video_title;
            TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTitle == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Only reached when no lookup broke out, so every argument is non-null.
            return new ViewVideoInfoBinding(rootView, icAudio, icGo, icSubtitle, icVideo, info,
                    tvAudio, tvAudioTitle, tvInfoTitle, tvSeeAll, tvSubtitle, tvSubtitleTitle,
                    tvVideo, tvVideoTitle, viewLine);
        }
        // id holds the first id that was not found. For example, if tv_see_all is absent, the
        // lookups for tv_subtitle and the ids after it never run, and tv_see_all is the one
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
