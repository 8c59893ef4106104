/*
 * Callbacks the exo-backed player invokes for state changes, the first rendered frame, errors,
 * finished seeks, video size and track selection; an implementer receives all six and decides how
 * to surface them.
 */
package com.lorviro.player.widget.media.exo.core.listener

import androidx.media3.common.PlaybackException
import com.lorviro.player.widget.media.exo.core.ExoMediaPlayerImpl
import com.lorviro.player.widget.media.exo.core.state.PlaybackState

/** Events of the exo-backed player, in the terms the ijk player wrapper reports. */
interface ExoPlayerListener {
    fun onPlaybackStateChange(state: PlaybackState)

    fun onRenderFirstFrame()

    fun onError(player: ExoMediaPlayerImpl, error: PlaybackException)

    fun onSeekComplete()

    fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float)

    fun onTrackSelectionChanged(hasAudio: Boolean, hasVideo: Boolean)
}
