/*
 * Modes moved out of DispatchFunction: they name members and types that exist nowhere here
 * (AppStatus.fromFnId, CategoryPlayer.formatHeaderEntry, FilterHelper's genresMap/countryMap,
 * ChunkEntry/ChunkInfo, PlaybackTransportDebugRow.formatValue), and nothing of the app constructs
 * DispatchFunction with these modes. Kept out of the build (see the README).
 */
package unnamed

import com.lorviro.base.entity.list.MediaCountryModel
import com.lorviro.base.entity.list.MediaGenresModel
import com.lorviro.player.widget.debug.PlaybackTransportDebugRow
import com.lorviro.player.widget.media.CategoryPlayer

class DispatchFunction(private val mode: Int) : Callback3 {

    override fun invoke(p1: Any?): Any? = when (mode) {
        1 -> AppStatus.fromFnId(p1 as String)
        3 -> CategoryPlayer.formatHeaderEntry(p1 as MutableMap.MutableEntry<*, *>)
        6 -> {
            (p1 as List<MediaGenresModel>?)?.forEach {
                // A null list is skipped, ids become string keys, and a repeated id keeps the last
                // value.
                FilterHelper.genresMap[it.id.toString()] = it.value
            }
            Unit
        }
        7 -> (p1 as List<MediaCountryModel>).forEach {
            FilterHelper.countryMap[it.key] = it.value
        }
        9 -> (p1 as Map.Entry<*, *>).run {
            ChunkEntry(
                (key as Number).toLong(),
                value as ChunkInfo,
                (value as ChunkInfo).end,
                (value as ChunkInfo).start
            )
        }
        17 -> (p1 as String).run {
            // Falls back to the input itself when the country key has no mapped name.
            FilterHelper.countryMap[this] ?: this
        }
        26 -> PlaybackTransportDebugRow.formatValue(p1 as String)
        else -> null
    }
}
