package unnamed

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.EpisodeItemModel

/**
 * Orderings used by the lists, picked by type:
 * 23 audio streams, default stream first, then by stream index;
 * 5 episodes by episode number;
 * 4 episode-range groups (map entries) in their order, with the unknown-episode group last;
 * 15 cache blocks (entry, block, last use) least recently used first.
 */
class AudioStreamComparator(private val type: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (type) {
        23 -> {
            val x = a as AudioStream
            val y = b as AudioStream
            compareValuesBy(x, y, { if (it.isDefault == 1) 0 else 1 }, { it.index ?: Int.MAX_VALUE })
        }

        5 -> compareValues((a as EpisodeItemModel).episodeNumber, (b as EpisodeItemModel).episodeNumber)

        4 -> {
            val unknown = ResourceUtils.getString(com.lorviro.tv.R.string.unknown_episode)
            compareValues(
                ((a as Map.Entry<*, *>).key == unknown),
                ((b as Map.Entry<*, *>).key == unknown),
            )
        }

        15 -> compareValues((a as Triple<*, *, *>).third as Long?, (b as Triple<*, *, *>).third as Long?)

        else -> 0
    }
}
