package unnamed

import android.content.Context
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.list.PlayListItemModel

/** Opens the screen for an item by its type, through [MediaUtils2.openByType]. */
object MediaNavigator {
    @JvmStatic
    fun open(context: Context, type: String?, guid: String?, title: String?) {
        // openByType hands its last argument to a folder's screen as its title.
        MediaUtils2.openByType(context, type, guid, title)
    }

    @JvmStatic
    fun openMedia(context: Context, type: String?, guid: String?, title: String?) {
        open(context, type, guid, title)
    }

    /** Opens the episode [guid]; the remaining arguments are optional extras the route ignores. */
    @JvmStatic
    fun openEpisode(context: Context, guid: String?, extra1: Any?, extra2: Any?, extra3: Any?) {
        MediaUtils2.openByType(context, "Episode", guid, null)
    }

    /** Opens a list item (a home/list row entry or a play record). */
    @JvmStatic
    fun openDetail(context: Context, item: Any?) {
        open(context, item)
    }

    @JvmStatic
    fun open(context: Context, item: Any?) {
        when (item) {
            is MediaItemList -> open(context, item.type, item.guid, item.title)
            is PlayListItemModel -> open(context, item.type, item.guid, item.title)
        }
    }
}
