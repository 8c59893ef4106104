/*
 * Installs its own prepared, info, state and size callbacks on the video view when constructed,
 * then relays each event to its own listener lists. It records the last reported play state and
 * derives a buffering flag from info codes and state changes, telling buffering callbacks only
 * when the flag flips. Copy-on-write lists let listeners be added or removed from any thread, even
 * while an event is being dispatched. For prepared and info events, the controllers' internal
 * listeners run before those of the player screen.
 */
package com.lorviro.player.widget.controller;

import com.lorviro.player.widget.controller.impl.IVideoStateListener;
import com.lorviro.player.widget.enums.VideoError;
import com.lorviro.player.widget.enums.VideoPlayState;
import com.lorviro.player.widget.media.IVideoSizeChangeListener;
import com.lorviro.player.widget.media.IjkVideoView;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Fans the video view's callbacks out to the listeners of the player screen and of the view's own
 * controllers, and keeps the play state and whether the player is buffering. "Internal" listeners
 * belong to the controllers and are dropped together by clearInternalListeners.
 */
public final class VideoStateController {
    private final IjkVideoView view;
    /**
     * The fallback state, used by getVideoPlayState only when the view itself reports no current
     * state.
     */
    private volatile VideoPlayState playState = VideoPlayState.STATE_IDLE;
    /**
     * Changed only through setBuffering, which is the only path that notifies the buffering
     * callbacks.
     */
    private volatile boolean buffering;

    private final CopyOnWriteArrayList<IVideoStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Function1<? super VideoPlayState, Unit>> stateCallbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IVideoSizeChangeListener> sizeListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Function1<? super Boolean, Unit>> bufferingCallbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IMediaPlayer.OnPreparedListener> preparedListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IMediaPlayer.OnInfoListener> infoListeners = new CopyOnWriteArrayList<>();
    /**
     * The internal lists are separate so that clearInternalListeners can drop them without
     * touching the screen's listeners.
     */
    private final CopyOnWriteArrayList<IMediaPlayer.OnPreparedListener> internalPrepared = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IMediaPlayer.OnInfoListener> internalInfo = new CopyOnWriteArrayList<>();

    public VideoStateController(IjkVideoView view) {
        this.view = view;
        view.setStateListenerList(new IVideoStateListener() {
            @Override
            public void onStateChanged(VideoPlayState state, VideoError e) {
                playState = state;
                // Buffering is cleared for any state other than playing or paused; for example,
                // reaching STATE_ERROR while buffering sends false to the buffering callbacks
                // before the state listeners run.
                if (state != VideoPlayState.STATE_PLAYING && state != VideoPlayState.STATE_PAUSED) setBuffering(false);
                for (IVideoStateListener l : stateListeners) l.onStateChanged(state, e);
                for (Function1<? super VideoPlayState, Unit> c : stateCallbacks) c.invoke(state);
            }
        });
        view.setOnPreparedListener(mp -> {
            for (IMediaPlayer.OnPreparedListener l : internalPrepared) l.onPrepared(mp);
            for (IMediaPlayer.OnPreparedListener l : preparedListeners) l.onPrepared(mp);
        });
        view.setOnInfoListener((mp, what, extra) -> {
            // Buffering start sets the flag, while buffering end or the first rendered frame
            // clears it; any other code leaves it as it is.
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) setBuffering(true);
            else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) setBuffering(false);
            for (IMediaPlayer.OnInfoListener l : internalInfo) l.onInfo(mp, what, extra);
            for (IMediaPlayer.OnInfoListener l : infoListeners) l.onInfo(mp, what, extra);
            // Always false, whatever the relayed listeners return.
            return false;
        });
        view.setOnVideoSizeChangedListener(new IVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int videoWidth, int videoHeight) {
                for (IVideoSizeChangeListener l : sizeListeners) l.onVideoSizeChanged(width, height, videoWidth, videoHeight);
            }
        });
    }

    private void setBuffering(boolean value) {
        // Repeated identical signals, such as two buffering-start events in a row, notify the
        // callbacks only once.
        if (buffering == value) return;
        buffering = value;
        for (Function1<? super Boolean, Unit> c : bufferingCallbacks) c.invoke(value);
    }

    public VideoPlayState getVideoPlayState() {
        // The view's own state takes precedence, since the stored field changes only when the
        // state callback fires.
        VideoPlayState current = view.getCurrentState();
        return current != null ? current : playState;
    }

    public VideoPlayState getPlayState() {
        return getVideoPlayState();
    }

    public boolean isBuffering() {
        return buffering;
    }

    public VideoStateController setStateListener(IVideoStateListener listener) {
        // Null is ignored, and a listener already present (by equals) is not added again.
        if (listener != null && !stateListeners.contains(listener)) stateListeners.add(listener);
        return this;
    }

    public VideoStateController setStateListener(Function1<? super VideoPlayState, Unit> callback) {
        // Function callbacks are neither checked for duplicates nor removable here, so the same
        // callback added twice runs twice for the controller's whole life.
        if (callback != null) stateCallbacks.add(callback);
        return this;
    }

    public void removeStateListener(IVideoStateListener listener) {
        stateListeners.remove(listener);
    }

    public VideoStateController setOnSizeChangedListener(IVideoSizeChangeListener listener) {
        if (listener != null && !sizeListeners.contains(listener)) sizeListeners.add(listener);
        return this;
    }

    public VideoStateController setOnBuffering(Function1<? super Boolean, Unit> callback) {
        // As with state callbacks, buffering callbacks cannot be removed and are not deduplicated.
        if (callback != null) bufferingCallbacks.add(callback);
        return this;
    }

    public VideoStateController setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        if (listener != null && !preparedListeners.contains(listener)) preparedListeners.add(listener);
        return this;
    }

    public void removeOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListeners.remove(listener);
    }

    public VideoStateController setOnInfoListenerList(IMediaPlayer.OnInfoListener listener) {
        if (listener != null && !infoListeners.contains(listener)) infoListeners.add(listener);
        return this;
    }

    public void removeOnInfoListenerList(IMediaPlayer.OnInfoListener listener) {
        infoListeners.remove(listener);
    }

    public void setInternalOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        // No duplicate check: the same listener added twice runs twice per event, and each remove
        // call drops only one occurrence.
        if (listener != null) internalPrepared.add(listener);
    }

    public void removeInternalOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        internalPrepared.remove(listener);
    }

    public void setInternalOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        if (listener != null) internalInfo.add(listener);
    }

    public void removeInternalOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        internalInfo.remove(listener);
    }

    /**
     * Only the internal prepared and info lists are emptied; the screen's listeners and all
     * callbacks stay registered.
     */
    public void clearInternalListeners() {
        internalPrepared.clear();
        internalInfo.clear();
    }
}
