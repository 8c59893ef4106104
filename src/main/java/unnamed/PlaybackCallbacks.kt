package unnamed

import android.app.Activity
import com.lorviro.tv.bean.DlnaMedia

/**
 * The player screen as seen by the DLNA logic: [activity] is the PlayerActivity showing the cast
 * media, and [playMedia] switches it to another cast item.
 */
class PlaybackCallbacks(private val type: Int, val activity: Any?) {
    fun playMedia(media: DlnaMedia) {
        val screen = activity as? Activity ?: return
        val guid = media.guid ?: return
        screen.runOnUiThread { PageNavigator.openPlayer(screen, guid, null, null, null) }
    }
}
