/*
 * Static access to the episode helpers of EpisodeUtilsKt (grouping, locating, cloud icons) and
 * click binding: an action may be a no-argument function, a one-argument function given the
 * view, a Runnable or a click listener.
 */
package unnamed

import android.view.View
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.play.CloudStorageInfoModel
import com.lorviro.tv.bean.EpisodeGroup

object EpisodeLocator {
    /** Group index and index within the group; readable as key/value, first/second or destructured. */
    data class Position(val key: Int, val value: Int) {
        val first: Int get() = key
        val second: Int get() = value
    }

    @JvmStatic
    fun groupEpisodes(episodes: List<EpisodeItemModel>): List<EpisodeGroup> = episodes.groupEpisodes()

    /** The first group and item holding guid, or (0, 0) when none does. */
    @JvmStatic
    fun locate(guid: String, groups: List<*>): Position {
        groups.forEachIndexed { g, group ->
            (group as EpisodeGroup?)?.items?.forEachIndexed { i, item -> if (item.guid == guid) return Position(g, i) }
        }
        return Position(0, 0)
    }

    @JvmStatic
    fun cloudIconRes(info: CloudStorageInfoModel): Int = info.cloudIconRes()

    @Suppress("UNCHECKED_CAST")
    private fun run(action: Any?, view: View) {
        when (action) {
            is View.OnClickListener -> action.onClick(view)
            is Function0<*> -> action.invoke()
            is Function1<*, *> -> (action as (Any?) -> Any?).invoke(view)
            is Runnable -> action.run()
        }
    }

    @JvmStatic
    fun bind(action: Any?, view: View) = view.setOnClickListener { run(action, it) }

    @JvmStatic
    fun setOnClick(action: Any?, view: View) = bind(action, view)

    @JvmStatic
    fun setClickAction(action: Any?, view: View) = bind(action, view)

    @JvmStatic
    fun bindClick(action: Any?, view: View) = bind(action, view)
}
