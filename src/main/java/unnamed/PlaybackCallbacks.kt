package unnamed

import com.lorviro.tv.bean.MediaEntity
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.bean.DlnaMedia

/**
 * The player screen as seen by the DLNA logic: [activity] is the PlayerActivity showing the cast
 * media, and [playMedia] switches it to another cast item.
 */
class PlaybackCallbacks(private val type: Int, val activity: Any?) {
    fun playMedia(media: DlnaMedia) {
        val screen = activity as? PlayerActivity ?: return
        val guid = media.guid ?: return
        // As for an episode picked in the player (PlayEpisodeEvent): this screen loads the item.
        screen.runOnUiThread {
            // The playing item pauses first: its own record is saved before the new item's play
            // info replaces it.
            screen.binding.trimPlayerView.pausePlayer()
            screen.guid = guid
            screen.mediaEntity = MediaEntity()
            screen.observeData()
        }
    }
}
