/*
 * A quality switch prepared while paused: the player it started from, the player being switched
 * in, and whether the handover is still pending. current() is the shared player state.
 */
package unnamed

import tv.danmaku.ijk.media.player.IMediaPlayer

class PlaybackSession {
    @Volatile var active: Boolean = false
    @Volatile var mediaPlayer: IMediaPlayer? = null
    @Volatile var previousPlayer: IMediaPlayer? = null
    @Volatile var pendingPlayer: IMediaPlayer? = null
    @Volatile var pendingSwitch: Boolean = false

    companion object {
        @JvmStatic
        fun current(): Globals = PlaybackState.instance
    }
}
