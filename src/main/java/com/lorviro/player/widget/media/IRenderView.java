/*
 * A view that shows video: it measures itself from the video size, sample aspect ratio, rotation
 * and aspect-ratio mode, and reports its drawing surface to registered callbacks, which bind it to
 * a player through ISurfaceHolder.
 */
package com.lorviro.player.widget.media;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IRenderView {
    /** Modes taken by setAspectRatio; IjkVideoView's s_allAspectRatio lists the same numbers. */
    int AR_ASPECT_FIT_PARENT = 0;
    int AR_ASPECT_FILL_PARENT = 1;
    int AR_ASPECT_WRAP_CONTENT = 2;
    int AR_MATCH_PARENT = 3;
    int AR_16_9_FIT_PARENT = 4;
    int AR_4_3_FIT_PARENT = 5;
    int AR_21_9_FIT_PARENT = 6;

    View getView();

    /** True when playback should wait until the surface has the video's size. */
    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    /** A surface that already exists is reported to the new callback at once. */
    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    /** The surface of one render view, as handed to the callbacks. */
    interface ISurfaceHolder {
        /** Gives the surface to the player (setSurface or setDisplay); no surface detaches it. */
        void bindToMediaPlayer(IMediaPlayer mp);

        IRenderView getRenderView();
    }

    interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder);
    }
}
