package unnamed

import com.lorviro.player.widget.view.TrimVideo

/** The screen that hosts the player. */
interface PlayerHost {
    companion object {
        /** The video view of the running player, if any. */
        @JvmStatic
        fun currentVideo(): TrimVideo? = PlaybackState.instance.playerView
    }
}
