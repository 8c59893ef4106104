package com.lorviro.player.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lorviro.player.widget.controller.GestureController;
import com.lorviro.player.widget.controller.SeekController;
import com.lorviro.player.widget.controller.SubtitleController;
import com.lorviro.player.widget.controller.VideoBitrateController;
import com.lorviro.player.widget.controller.VideoController;
import com.lorviro.player.widget.controller.VideoDataController;
import com.lorviro.player.widget.controller.VideoStateController;
import com.lorviro.player.widget.controller.factory.PlayerFactory;
import com.lorviro.player.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaMeta;
import tv.danmaku.ijk.media.player.MediaInfo;

/**
 * The video view of the player screen: the player view with the subtitle layers on top, and the
 * controllers the screen works through (playback, seek, subtitles, state, data, bitrate). The
 * state controller is made first, because the playback controller registers with it.
 */
public class TrimVideo extends PlayerFactory {
    private IjkVideoView ijkVideoView;
    private VideoStateController videoStateController;
    private VideoController videoController;
    private SeekController seekController;
    private SubtitleController subtitleController;
    private VideoBitrateController videoBitrateController;

    public TrimVideo(Context context) {
        super(context);
        init(context);
    }

    public TrimVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrimVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ijkVideoView = new IjkVideoView(context);
        addView(ijkVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoStateController = new VideoStateController(ijkVideoView);
        videoController = new VideoController(this);
        seekController = new SeekController(this);
        subtitleController = new SubtitleController(this);
        videoBitrateController = new VideoBitrateController(this);
        try {
            subtitleController.setSubtitleView(this);
        } catch (Exception ignored) {
            // The subtitle font is optional; text subtitles fall back to the default typeface.
        }
    }

    /** Attaches the seek handling of the host screen (remote keys move the seek bar). */
    public void initGestureController(Activity activity) {
        if (mGestureController != null) mGestureController.release();
        mGestureController = new GestureController(activity, this);
        seekController.initGesture();
    }

    @Override
    public IjkVideoView getIjkVideoView() {
        return ijkVideoView;
    }

    @Override
    public VideoStateController videoStateController() {
        return videoStateController;
    }

    @Override
    public VideoDataController videoDataController() {
        return VideoDataController.getInstance();
    }

    public VideoStateController getVideoStateController() {
        return videoStateController;
    }

    public VideoDataController getVideoDataController() {
        return VideoDataController.getInstance();
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public SeekController getSeekController() {
        return seekController;
    }

    public SubtitleController getSubtitleController() {
        return subtitleController;
    }

    public VideoBitrateController getVideoBitrateController() {
        return videoBitrateController;
    }

    /** The stream metadata the player reports, or null before it has any. */
    public IjkMediaMeta getMetaData(boolean refresh) {
        IMediaPlayer player = ijkVideoView.getMediaPlayer();
        if (player == null) return null;
        MediaInfo info = player.getMediaInfo();
        return info != null ? info.mMeta : null;
    }

    /** Stops playback and releases the controllers when the screen closes. */
    public void onDestroyVideo() {
        if (mGestureController != null) {
            mGestureController.release();
            mGestureController = null;
        }
        seekController.clearGestureController();
        videoController.onDestroy();
        seekController.onDestroy();
        subtitleController.onDestroy();
        videoBitrateController.onDestroy();
        ijkVideoView.onDestroy();
    }
}
