package unnamed

import android.view.View
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.tv.R
import java.io.File
import java.util.Comparator

/**
 * Each id selects one comparison, and each case casts both arguments to its own type, so a
 * mismatched element throws ClassCastException.
 */
class SortComparators(val id: Int) : Comparator<Any?> {
    companion object {
        @JvmField
        val ASCENDING = SortComparators(0)

        @JvmField
        val DESCENDING = SortComparators(1)

    }


    override fun compare(v1: Any?, v2: Any?): Int {
        // Unlisted ids order IndexedEntry by sortIndex, higher first.
        return when (id) {
            // Natural order; a null argument fails the non-null cast and throws.
            0 -> (v1 as Comparable<Any>).compareTo(v2 as Comparable<Any>)
            1 -> (v2 as Comparable<Any>).compareTo(v1 as Comparable<Any>)
            2 -> (v1 as IntArray)[0] - (v2 as IntArray)[0]
            3 -> BitmapUtils.compare((v1 as AudioStream).languageName == "N/A", (v2 as AudioStream).languageName == "N/A")
            4 -> {
                val entry = v1 as MutableMap.MutableEntry<*, *>
                val entry2: MutableMap.MutableEntry<*, *> = v2 as MutableMap.MutableEntry<*, *>
                // Keys read as a number, then " - ", then text; the leading part is parsed, so "12
                // - Finale" gives 12. The unknown-episode label or an unparsable key gets
                // Int.MAX_VALUE.
                val integer = if (entry.key == ColorResolver.getString(R.string.unknown_episode)) Int.MAX_VALUE else StringUtils2.parseInt(
                    StringUtils2.split(entry.key as CharSequence, arrayOf(" - ")).first()) ?: Int.MAX_VALUE
                var integer2 = Int.MAX_VALUE
                if (entry2.key != ColorResolver.getString(R.string.unknown_episode)) {
                    integer2 =
                        StringUtils2.parseInt(StringUtils2.split(entry2.key as CharSequence, arrayOf(" - ")).first()) ?: Int.MAX_VALUE
                }
                BitmapUtils.compare(integer, integer2)
            }

            5 -> BitmapUtils.compare((v1 as EpisodeItemModel).episodeNumber, (v2 as EpisodeItemModel).episodeNumber)
            6 -> {
                val view = v1 as View
                val view2 = v2 as View
                val viewMap = InsetsHelper.viewMap
                val z = ViewZOrder.getZ(view)
                val z2 = ViewZOrder.getZ(view2)
                // Higher Z sorts first.
                if (z > z2) -1 else if (z < z2) 1 else 0
            }
            7 -> BitmapUtils.compare((v1 as SubtitleStream).isExternal_2, (v2 as SubtitleStream).isExternal_2)
            8 -> (v1 as PriorityEntry).rank - (v2 as PriorityEntry).rank
            9 -> {
                v1 as RecyclerEntry
                v2 as RecyclerEntry
                // Entries with a recyclerView come first, then pinned ones, then higher position,
                // then lower index.
                if ((v1.recyclerView == null) != (v2.recyclerView == null)) {
                    if (v1.recyclerView != null) -1 else 1
                } else if (v1.pinned == v2.pinned) {
                    val position: Int = v2.position - v1.position
                    if (position == 0) {
                        val index: Int = v1.index - v2.index
                        if (index == 0) 0 else index
                    } else position
                } else if (v1.pinned) -1 else 1
            }

            10 -> {
                // Never returns: v2!! throws NullPointerException when both are null, otherwise
                // ClassCastException.
                if (v1 == null) {
                    v2!!.javaClass
                    throw ClassCastException()
                }
                throw ClassCastException()
            }
            11 -> (v1 as String).compareTo(v2 as String, true)
            12 -> {
                // Ranks storageType 3, then 0, then 2, then every other value.
                val rank = when ((v1 as AuthDirList).storageType) {
                    3 -> 0
                    0 -> 1
                    2 -> 2
                    else -> 3
                }
                val rank2 = when ((v2 as AuthDirList).storageType) {
                    3 -> 0
                    0 -> 1
                    2 -> 2
                    else -> 3
                }
                BitmapUtils.compare(rank, rank2)
            }

            13 -> (v1 as SizedEntry).weight - (v2 as SizedEntry).weight
            14 -> BitmapUtils.compare((v1 as AudioStream).languageName == "N/A", (v2 as AudioStream).languageName == "N/A")
            15 -> (v1 as View).getTop() - (v2 as View).getTop()
            // Arguments are swapped relative to 20, which reverses the lastModified order.
            16 -> BitmapUtils.compare((v2 as File).lastModified(), (v1 as File).lastModified())
            17 -> BitmapUtils.compare((v2 as File).lastModified(), (v1 as File).lastModified())
            18 -> BitmapUtils.compare((v1 as EpisodeItemModel).episodeNumber, (v2 as EpisodeItemModel).episodeNumber)
            19 -> (v1 as ValueEntry).order - (v2 as ValueEntry).order
            // Both branches order by lastModified ascending, and equal times give 0.
            20 -> if (ColorResolver.isModernApi()) (v1 as File).lastModified().compareTo((v2 as File).lastModified()) else if ((v1 as File).lastModified() > (v2 as File).lastModified()) 1 else if ((v1 as File).lastModified() >= (v2 as File).lastModified()) 0 else -1
            else -> (v2 as IndexedEntry).sortIndex - (v1 as IndexedEntry).sortIndex
        }
    }

    /**
     * Only id 0 maps to DESCENDING; every other id, including 1, yields ASCENDING rather than its
     * own reverse.
     */
    override fun reversed(): Comparator<Any?> {
        return when (id) {
            0 -> Companion.DESCENDING
            else -> Companion.ASCENDING
        }

    }
}
