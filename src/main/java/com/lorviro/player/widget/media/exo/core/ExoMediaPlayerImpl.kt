/*
 * The media3 ExoPlayer behind the exo core of the video view. It builds the progressive media
 * source of a URI with the request headers, and turns the player's events into ExoPlayerListener
 * calls (state changes, first frame, errors, seeks, video size, which track kinds exist).
 */
package com.lorviro.player.widget.media.exo.core

import android.net.Uri
import android.os.Looper
import android.view.Surface
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.lorviro.player.widget.media.exo.core.config.OkPlayerConfigProvider
import com.lorviro.player.widget.media.exo.core.listener.ExoPlayerListener
import com.lorviro.player.widget.media.exo.core.render.RendererType
import com.lorviro.player.widget.media.exo.core.source.MediaSourceProvider
import com.lorviro.player.widget.media.exo.core.source.builder.MediaSourceBuilder
import com.lorviro.player.widget.media.exo.core.state.PlaybackState
import java.util.concurrent.CopyOnWriteArrayList

class ExoMediaPlayerImpl(private val config: OkPlayerConfigProvider.PlayerConfig) {
    private val bandwidthMeter = DefaultBandwidthMeter.Builder(config.context).build()
    /**
     * Copy-on-write, so listeners can be added or removed while an event is being dispatched.
     */
    private val listeners = CopyOnWriteArrayList<ExoPlayerListener>()
    /**
     * Read only by prepare, so it must be set before prepare to take effect.
     */
    private var startPositionMs = 0L
    private var uri: Uri? = null
    private var headers: Map<String, String> = emptyMap()
    /**
     * Passed unchanged into the media source attributes in prepare.
     */
    private var trustHost = false
    /**
     * Set by seekTo and cleared by the seek discontinuity, so only seeks started through seekTo
     * lead to onSeekComplete.
     */
    private var seeking = false

    /**
     * With the main looper, listener events arrive on the main thread, and the player is to be
     * used from that thread.
     */
    val player: ExoPlayer = ExoPlayer.Builder(config.context)
        .setLooper(Looper.getMainLooper())
        .setBandwidthMeter(bandwidthMeter)
        .setLoadControl(
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    config.minBufferMs,
                    config.maxBufferMs,
                    config.bufferForPlaybackMs,
                    config.bufferForPlaybackAfterRebufferMs
                )
                .build()
        )
        .build()

    private val playerListener = object : Player.Listener {
        // Both changes lead to report, because the mapped state depends on playbackState and
        // playWhenReady together.
        override fun onPlaybackStateChanged(playbackState: Int) = report()

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = report()

        override fun onRenderedFirstFrame() {
            listeners.forEach { it.onRenderFirstFrame() }
        }

        override fun onPlayerError(error: PlaybackException) {
            listeners.forEach { it.onError(this@ExoMediaPlayerImpl, error) }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            listeners.forEach {
                it.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio)
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            // Tells only whether a track of each kind is present, not whether it is selected.
            val hasAudio = tracks.containsType(C.TRACK_TYPE_AUDIO)
            val hasVideo = tracks.containsType(C.TRACK_TYPE_VIDEO)
            listeners.forEach { it.onTrackSelectionChanged(hasAudio, hasVideo) }
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            // Other discontinuities, such as automatic transitions, are ignored.
            if (reason == Player.DISCONTINUITY_REASON_SEEK && seeking) {
                seeking = false
                listeners.forEach { it.onSeekComplete() }
            }
        }
    }

    init {
        player.addListener(playerListener)
    }

    private fun report() {
        val state = when (player.playbackState) {
            Player.STATE_IDLE -> PlaybackState.IDLE
            Player.STATE_BUFFERING -> PlaybackState.BUFFERING
            // READY with playWhenReady set is reported as PLAYING even when playback is
            // suppressed, since only playWhenReady is checked.
            Player.STATE_READY -> if (player.playWhenReady) PlaybackState.PLAYING else PlaybackState.READY
            Player.STATE_ENDED -> PlaybackState.COMPLETED
            else -> PlaybackState.IDLE
        }
        listeners.forEach { it.onPlaybackStateChange(state) }
    }

    fun addListener(listener: ExoPlayerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ExoPlayerListener) {
        listeners.remove(listener)
    }

    /**
     * Passing false leaves audio focus unhandled by the player.
     */
    fun setAudioAttributes(attributes: AudioAttributes) = player.setAudioAttributes(attributes, false)

    fun setSurface(surface: Surface?) = player.setVideoSurface(surface)

    fun setStartPosition(positionMs: Long) {
        startPositionMs = positionMs
    }

    fun setMediaUri(uri: Uri?, headers: Map<String, String>?, trustHost: Boolean) {
        this.uri = uri
        // Null headers become an empty map, so prepare always passes a map.
        this.headers = headers ?: emptyMap()
        this.trustHost = trustHost
    }

    /**
     * setMediaUri and setStartPosition must come first; a new provider builds the source on each
     * call.
     */
    fun prepare() {
        val source = MediaSourceProvider().generate(
            MediaSourceBuilder.MediaSourceAttributes(
                config.context,
                uri,
                headers,
                bandwidthMeter.transferListener,
                DefaultDrmSessionManagerProvider(),
                trustHost
            )
        )
        // The start position goes with the source, so playback begins there and not at 0.
        player.setMediaSource(source, startPositionMs)
        player.prepare()
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player.playWhenReady = playWhenReady
    }

    fun getPlayWhenReady(): Boolean = player.playWhenReady

    fun getPlaying(): Boolean = player.isPlaying

    fun stop() = player.stop()

    fun release() {
        // The listener is removed before release, so no further events reach the listeners through
        // it.
        player.removeListener(playerListener)
        player.release()
    }

    fun setPlaybackSpeed(speed: Float) {
        player.playbackParameters = PlaybackParameters(speed)
    }

    fun getPlaybackSpeed(): Float = player.playbackParameters.speed

    fun getCurrentPosition(): Long = player.currentPosition

    /**
     * An unknown duration (C.TIME_UNSET) is reported as 0.
     */
    fun getDuration(): Long = player.duration.takeIf { it != C.TIME_UNSET } ?: 0L

    fun setVolume(volume: Float) {
        player.volume = volume
    }

    fun seekTo(positionMs: Long) {
        // The flag is set before seeking, so it is already set when the seek's discontinuity event
        // arrives.
        seeking = true
        player.seekTo(positionMs)
    }

    fun getBufferedPercent(): Int = player.bufferedPercentage

    fun getBandwidthEstimate(): Long = bandwidthMeter.bitrateEstimate

    fun getBufferedDurationMs(): Long = player.totalBufferedDuration

    /** The track groups of the current media by renderer kind. */
    fun getAvailableTracks(): Map<RendererType, TrackGroupArray> {
        // Groups are gathered per kind in the order met; kinds other than these four are skipped
        // by the continue.
        val result = LinkedHashMap<RendererType, MutableList<androidx.media3.common.TrackGroup>>()
        for (group in player.currentTracks.groups) {
            val type = when (group.type) {
                C.TRACK_TYPE_VIDEO -> RendererType.VIDEO
                C.TRACK_TYPE_AUDIO -> RendererType.AUDIO
                C.TRACK_TYPE_TEXT -> RendererType.TEXT
                C.TRACK_TYPE_METADATA -> RendererType.METADATA
                else -> continue
            }
            result.getOrPut(type) { ArrayList() }.add(group.mediaTrackGroup)
        }
        // Kinds with no group are absent from the map rather than mapped to an empty array.
        return result.mapValues { TrackGroupArray(*it.value.toTypedArray()) }
    }
}
