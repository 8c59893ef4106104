/*
 * Adapts an ExoMediaPlayerImpl to the AbstractMediaPlayer contract. Setters store the data source,
 * surface, headers and start time, prepareAsync builds the inner player from them, and the inner
 * player's ExoPlayerListener callbacks become notifyOn events. Playback state changes drive the
 * prepared, buffering start and end, and completion reports, with flags remembering whether
 * prepare or buffering is still pending. While buffering, a Runnable polls the buffered percent
 * every 300 ms on handler until it reaches 100. Most getters return 0 or do nothing before
 * prepareAsync and after stop or reset, because mInternalPlayer is null then.
 */
package com.lorviro.player.widget.media.exo;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lorviro.player.widget.media.exo.core.ExoMediaPlayerImpl;
import com.lorviro.player.widget.media.exo.core.config.OkPlayerConfigProvider;
import com.lorviro.player.widget.media.exo.core.listener.ExoPlayerListener;
import com.lorviro.player.widget.media.exo.core.render.RendererType;
import com.lorviro.player.widget.media.exo.core.state.PlaybackState;

import java.io.File;
import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.util.EventLogger;

public class IjkExoMediaPlayer extends AbstractMediaPlayer implements ExoPlayerListener {

    /**
     * Info codes sent by onTrackSelectionChanged when the selected tracks lack audio or video.
     */
    public static final int MEDIA_INFO_MISSING_AUDIO = 20481;
    public static final int MEDIA_INFO_MISSING_VIDEO = 20482;
    private static final String TAG = "IjkExoMediaPlayer";

    /**
     * Created only by prepareAsync and nulled only by stop and reset.
     */
    private ExoMediaPlayerImpl mInternalPlayer;

    private Context mAppContext;
    private Surface mSurface;
    private DefaultTrackSelector mTrackSelector;
    private EventLogger mEventLogger;

    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the
     * constructing thread; buffering polls and their notifications run there.
     */
    public Handler handler;
    /**
     * A single shared BufferingUpdatePoller instance, so postDelayed and removeCallbacks refer to the
     * same object.
     */
    private Runnable callback;
    private String mDataSource;
    private Uri mDataUri;
    private Map<String, String> mHeaders = new HashMap<String, String>();


    /**
     * True from each prepareAsync until the first READY state, so notifyOnPrepared fires at most
     * once per prepare.
     */
    private boolean isPrepareing = true;
    private boolean isBuffering = false;
    private boolean isLooping = false;

    private int mVideoWidth;
    private int mVideoHeight;
    private PlaybackState lastReportedPlaybackState;
    private boolean isPreview = false, isCache = false;
    private int audioSessionId = 0;
    /**
     * Scaled by 1000 in prepareAsync, so 90 is passed to setStartPosition as 90000; zero or
     * negative means no start position is set.
     */
    private long startTime = 0;
    private File mCacheDir;
    private boolean isTrustHost;

    private MediaSource mMediaSource;

    /**
     * Keeps the application context rather than the given one, and copies the caller's header
     * entries into its own map; null headers leave the map empty. isTrustHost is later passed to
     * setMediaUri.
     */
    public IjkExoMediaPlayer(Context applicationContext, Map<String, String> headers, boolean isTrustHost) {
        mAppContext = applicationContext.getApplicationContext();
        lastReportedPlaybackState = PlaybackState.IDLE;
        if (headers != null) mHeaders.putAll(headers);
        handler = new Handler();
        this.isTrustHost = isTrustHost;
    }

    private void initEventLogger() {
    }

    /**
     * Polls the buffered percent and posts it as a buffering update, re-posting itself through
     * callback every 300 ms while below 100 and removing pending runs once 100 is reached. If the
     * inner player is gone it posts nothing further, so polling stops.
     */
    public class BufferingUpdatePoller implements Runnable {
        @Override
        public void run() {
            if (mInternalPlayer != null) {
                final int percent = mInternalPlayer.getBufferedPercent();
                // The notification is posted rather than called, so listeners get it on the
                // handler's thread after this run returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyOnBufferingUpdate(percent);
                    }
                });
                if (percent < 100) {
                    handler.postDelayed(callback, 300);
                } else {
                    handler.removeCallbacks(callback);
                }
            }
        }
    }

    @Override
    public int getAudioSessionId() {
        return audioSessionId;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return null;
    }

    @Override
    public IjkTrackInfo[] getTrackInfo() {
        return null;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        // no support
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
        // no support
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        // no support
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void snapShot() {

    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    /**
     * Sample aspect ratio is always reported as 1:1.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    public long getBandwidthEstimate() {
        if (mInternalPlayer == null) return 0;
        return mInternalPlayer.getBandwidthEstimate();
    }

    public MediaSource getMediaSource() {
        return mMediaSource;
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mMediaSource = mediaSource;
    }

    public void setPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }


    @Override
    public void setDataSource(Context context, Uri uri) {
        mDataSource = uri.toString();
        mDataUri = uri;
    }


    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        if (headers != null) mHeaders.putAll(headers);
        setDataSource(context, uri);
    }

    @Override
    public void setDataSource(String path) {
        // Paths go through Uri.parse, so a plain file path becomes a Uri with no scheme.
        setDataSource(mAppContext, Uri.parse(path));
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        throw new UnsupportedOperationException("no support");
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // A null holder clears the surface.
        if (sh == null) {
            setSurface(null);
        } else {
            setSurface(sh.getSurface());
        }
    }

    /**
     * Builds a fresh inner player from the stored state in this order: track selector, player with
     * this listener, audio attributes, surface if already set, start position if positive, then
     * the media uri with headers and trust flag, then prepare. Play-when-ready is set false so
     * playback waits for start. Calling it again without stop or reset throws.
     */
    @Override
    public void prepareAsync() {
        if (mInternalPlayer != null) {
            throw new IllegalStateException("can't prepare a prepared player");
        }
        isPrepareing = true;
        mTrackSelector = new DefaultTrackSelector(mAppContext, new AdaptiveTrackSelection.Factory());
        mInternalPlayer = new ExoMediaPlayerImpl(new OkPlayerConfigProvider().getConfig(mAppContext));
        mInternalPlayer.addListener(this);
        mInternalPlayer.setAudioAttributes(AudioAttributes.DEFAULT);
        if (mSurface != null) {
            mInternalPlayer.setSurface(mSurface);
        }
        if (startTime > 0) {
            mInternalPlayer.setStartPosition(startTime * 1000);
        }
        mInternalPlayer.setMediaUri(mDataUri, mHeaders, isTrustHost);
        mInternalPlayer.prepare();
        mInternalPlayer.setPlayWhenReady(false);
        if (callback == null) callback = new BufferingUpdatePoller();
        initEventLogger();
    }

    @Override
    public boolean isPlaying() {
        if (mInternalPlayer == null) {
            return false;
        }
        return mInternalPlayer.getPlaying();
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mInternalPlayer == null) {
            return;
        }
        mInternalPlayer.setPlayWhenReady(false);
    }

    @Override
    public void start() throws IllegalStateException {
        // Sets play-when-ready only when it is not already set, so repeated starts change nothing.
        if (mInternalPlayer != null && !mInternalPlayer.getPlayWhenReady()) {
            mInternalPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (mInternalPlayer == null) {
            return;
        }
        // stop releases and drops the inner player like reset, but keeps the surface and data
        // source, so the next prepareAsync builds a new inner player for them.
        mInternalPlayer.release();
        mInternalPlayer.removeListener(this);
        mInternalPlayer = null;
    }

    public void stopPlayback() {
        mInternalPlayer.stop();
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    public void setSpeed(float speed, float p) {
        mInternalPlayer.setPlaybackSpeed(speed);
    }

    public float getSpeed() {
        return mInternalPlayer.getPlaybackSpeed();
    }

    @Override
    public boolean isLooping() {
        return isLooping;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }

    @Override
    public void setLooping(boolean looping) {
        this.isLooping = looping;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public long getCurrentPosition() {
        if (mInternalPlayer == null) return 0;
        return mInternalPlayer.getCurrentPosition();
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public long getDuration() {
        if (mInternalPlayer == null) return 0;
        return mInternalPlayer.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Left and right are averaged into one volume: 0.2 and 0.6 give 0.4.
        if (mInternalPlayer == null) return;
        mInternalPlayer.setVolume((leftVolume + rightVolume) / 2);
    }

    @Override
    public void seekTo(long time) throws IllegalStateException {
        if (mInternalPlayer == null) return;
        mInternalPlayer.seekTo(time);
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mInternalPlayer != null) {
            mInternalPlayer.setSurface(surface);
        }
    }

    @Override
    public void reset() {
        if (mInternalPlayer != null) {
            mInternalPlayer.release();
            mInternalPlayer.removeListener(this);
            // Dropping the reference lets the next prepareAsync build a new inner player instead
            // of throwing.
            mInternalPlayer = null;
        }
        // Surface, data source and size are cleared, so they must be set again before the next
        // prepareAsync; headers, start time and the preview, cache and trust flags are kept.
        mSurface = null;
        mDataSource = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    @Override
    public void release() {
        // Without an inner player, release does nothing.
        if (mInternalPlayer != null) {
            reset();
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onPlaybackStateChange(PlaybackState state) {
        // A repeat of the last state is ignored, though it is still recorded below. Buffering end
        // is sent before prepared and before completion, so READY following BUFFERING first yields
        // buffering end, then prepared.
        if (lastReportedPlaybackState != state) {
            if (isBuffering) {
                switch (state) {
                    case PLAYING:
                    case READY:
                    case COMPLETED:
                        notifyOnInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, mInternalPlayer.getBufferedPercent());
                        isBuffering = false;
                        break;
                }
            }
            if (isPrepareing) {
                switch (state) {
                    case READY:
                        notifyOnPrepared();
                        isPrepareing = false;
                        break;
                }
            }

            switch (state) {
                case COMPLETED:
                    if (isLooping) {
                        mInternalPlayer.seekTo(0);
                    } else {
                        notifyOnCompletion();
                    }
                    break;
                case BUFFERING:
                    // Starts the buffering poll; the runnable stops itself once the percent
                    // reaches 100.
                    notifyOnInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, mInternalPlayer.getBufferedPercent());
                    isBuffering = true;
                    if (callback == null) callback = new BufferingUpdatePoller();
                    handler.post(callback);
                    break;
                case IDLE:
                    break;
            }
        }
        lastReportedPlaybackState = state;
    }

    @Override
    public void onRenderFirstFrame() {
        notifyOnInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    public long getTotalRxBytes(Activity activity) {
        // Returns 0 when per-uid stats are unsupported for this app; otherwise the device-wide
        // received total in KiB, so 2097152 bytes gives 2048.
        return TrafficStats.getUidRxBytes(activity.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ?
                0 : TrafficStats.getTotalRxBytes() / 1024;
    }


    @Override
    public void onError(ExoMediaPlayerImpl player, PlaybackException error) {
        // Only error.errorCode reaches listeners, with an extra of 0.
        notifyOnError(error.errorCode, 0);
    }

    @Override
    public void onSeekComplete() {
        notifyOnSeekComplete();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        mVideoWidth = width;
        mVideoHeight = height;
        // Size is reported with sample ratio 1:1, matching getVideoSarNum and getVideoSarDen; a
        // positive rotation follows as info code 10001 with the degrees as extra.
        notifyOnVideoSizeChanged(mVideoWidth, mVideoHeight, 1, 1);
        if (unappliedRotationDegrees > 0) {
            // video rotation changed
            notifyOnInfo(10001, unappliedRotationDegrees);
        }
    }


    public int getBufferedDuration() {
        if (mInternalPlayer == null) return 0;
        // Milliseconds become whole seconds by integer division: 2999 ms gives 2.
        return (int) (mInternalPlayer.getBufferedDurationMs() / 1000);
    }

    public Map<RendererType, TrackGroupArray> getTrackGroup() {
        return mInternalPlayer.getAvailableTracks();
    }

    @Override
    public void onTrackSelectionChanged(boolean hasAudio, boolean hasVideo) {
        // Each missing kind gets its own info event, so a source with neither sends both codes.
        if (!hasAudio) {
            notifyOnInfo(MEDIA_INFO_MISSING_AUDIO, 0);
        }
        if (!hasVideo) {
            notifyOnInfo(MEDIA_INFO_MISSING_VIDEO, 0);
        }
    }

    public int getBufferedPercentage() {
        if (mInternalPlayer == null) return 0;
        return mInternalPlayer.getBufferedPercent();
    }

    public File getCacheDir() {
        return mCacheDir;
    }

    public void setCacheDir(File mCacheDir) {
        this.mCacheDir = mCacheDir;
    }

    public void setTrustCertificate(boolean isTrustHost) {
        this.isTrustHost = isTrustHost;
    }

}
