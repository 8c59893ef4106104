/*
 * Holds many orderings in one compare switch keyed by id, and each case casts both arguments to
 * the type that its id expects. ASCENDING and DESCENDING use natural order, and reversed() swaps
 * those two shared instances. Every other id is reversed by wrapping it in
 * Collections.reverseOrder.
 */
package unnamed

import android.view.View
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.tv.R
import java.io.File
import java.util.Comparator

class SortComparators(val id: Int) : Comparator<Any?> {
    companion object {
        /**
         * reversed() returns these same instances, so reversing either one gives the other object
         * rather than a new wrapper.
         */
        @JvmField
        val ASCENDING = SortComparators(0)

        @JvmField
        val DESCENDING = SortComparators(1)

    }


    override fun compare(v1: Any?, v2: Any?): Int {
        // Ids without a case below count every pair as equal.
        return when (id) {
            // A null argument fails the cast to a non-null Comparable and throws.
            0 -> (v1 as Comparable<Any>).compareTo(v2 as Comparable<Any>)
            1 -> (v2 as Comparable<Any>).compareTo(v1 as Comparable<Any>)
            // Subtracts the first elements, e.g. arrays starting 3 and 7 give -4.
            2 -> (v1 as IntArray)[0] - (v2 as IntArray)[0]
            // Compares the two "N/A" language flags through BitmapUtils.compare; id 14 applies the
            // same rule.
            3 -> BitmapUtils.compare((v1 as AudioStream).languageName == "N/A", (v2 as AudioStream).languageName == "N/A")
            4 -> {
                val entry = v1 as MutableMap.MutableEntry<*, *>
                val entry2: MutableMap.MutableEntry<*, *> = v2 as MutableMap.MutableEntry<*, *>
                // A key equal to the unknown_episode string, or one whose text before the first "
                // - " does not parse, gets Int.MAX_VALUE; "12 - Pilot" yields 12 if
                // StringUtils2.parseInt reads "12".
                val integer = if (entry.key == ColorResolver.getString(R.string.unknown_episode)) Int.MAX_VALUE else StringUtils2.parseInt(
                    StringUtils2.split(entry.key as CharSequence, arrayOf(" - ")).first()) ?: Int.MAX_VALUE
                // Same derivation as for the first key, written as a default followed by an
                // override.
                var integer2 = Int.MAX_VALUE
                if (entry2.key != ColorResolver.getString(R.string.unknown_episode)) {
                    integer2 =
                        StringUtils2.parseInt(StringUtils2.split(entry2.key as CharSequence, arrayOf(" - ")).first()) ?: Int.MAX_VALUE
                }
                BitmapUtils.compare(integer, integer2)
            }

            5 -> BitmapUtils.compare((v1 as EpisodeItemModel).episodeNumber, (v2 as EpisodeItemModel).episodeNumber)
            7 -> BitmapUtils.compare((v1 as SubtitleStream).isExternal(), (v2 as SubtitleStream).isExternal())

            // Throws ClassCastException for every pair; when v1 is null and v2 is also null, v2!!
            // throws first.
            10 -> {
                if (v1 == null) {
                    v2!!.javaClass
                    throw ClassCastException()
                }
                throw ClassCastException()
            }
            // Case-insensitive string order.
            11 -> (v1 as String).compareTo(v2 as String, true)
            12 -> {
                // storageType 3 ranks first, then 0, then 2, and any other value ranks last; e.g.
                // types 2 and 5 give ranks 2 and 3.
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

            14 -> BitmapUtils.compare((v1 as AudioStream).languageName == "N/A", (v2 as AudioStream).languageName == "N/A")
            // Top positions subtracted, so views are ordered from top to bottom.
            15 -> (v1 as View).getTop() - (v2 as View).getTop()
            // Passing v2 first reverses the comparison of lastModified times; id 17 is identical.
            16 -> BitmapUtils.compare((v2 as File).lastModified(), (v1 as File).lastModified())
            17 -> BitmapUtils.compare((v2 as File).lastModified(), (v1 as File).lastModified())
            18 -> BitmapUtils.compare((v1 as EpisodeItemModel).episodeNumber, (v2 as EpisodeItemModel).episodeNumber)
            // Both branches order files by ascending lastModified; the second branch spells out 1,
            // 0 or -1 when isModernApi() is false.
            20 -> if (ColorResolver.isModernApi()) (v1 as File).lastModified().compareTo((v2 as File).lastModified()) else if ((v1 as File).lastModified() > (v2 as File).lastModified()) 1 else if ((v1 as File).lastModified() >= (v2 as File).lastModified()) 0 else -1
            // Ids 6, 8, 9, 13 and 19 and the first commit's else branch (library comparators over types
            // the tree lacks) stand in the kept-out SortComparatorsUnused.kt; other ids count as equal.
            else -> 0
        }
    }

    /**
     * Id 0 maps to DESCENDING and id 1 to ASCENDING; every other id yields the reverse of its own
     * order.
     */
    override fun reversed(): Comparator<Any?> {
        return when (id) {
            0 -> Companion.DESCENDING
            1 -> Companion.ASCENDING
            else -> java.util.Collections.reverseOrder(this)
        }

    }
}
