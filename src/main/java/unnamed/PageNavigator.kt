package unnamed

import android.content.Context

/** Opens the player or the detail page for one item, through the app's type router. */
object PageNavigator {
    /** Plays [guid]; the other arguments (media entity, start position, source) are optional and unused here. */
    @JvmStatic
    fun openPlayer(context: Context, guid: String?, media: Any?, position: Any?, source: Any?) {
        MediaUtils2.openByType(context, "player", guid, null)
    }

    /** Opens the detail page of [guid] as [type] (Movie, TV, Episode...). */
    @JvmStatic
    fun openDetail(context: Context, type: String?, guid: String?, seasonGuid: String?) {
        MediaUtils2.openByType(context, type, guid, seasonGuid)
    }
}
