/*
 * Comparators moved out of SortComparators that nothing constructs, in the build or in the first
 * commit (the app builds ids 0, 1 and 7, and the others it names): copies of library comparators
 * over types that exist nowhere here: View elevation order (InsetsHelper, ViewZOrder; 6),
 * PriorityEntry (8), RecyclerView's prefetch-task order (RecyclerEntry; 9), SizedEntry (13),
 * ValueEntry (19) and IndexedEntry (the first commit's else branch; the class counts such pairs as
 * equal). Kept out of the build (see the README); it keeps the class's first-commit name.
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
    override fun compare(v1: Any?, v2: Any?): Int {
        // Unlisted ids order IndexedEntry by sortIndex, higher first.
        return when (id) {
            6 -> {
                val view = v1 as View
                val view2 = v2 as View
                val viewMap = InsetsHelper.viewMap
                val z = ViewZOrder.getZ(view)
                val z2 = ViewZOrder.getZ(view2)
                // Higher Z sorts first.
                if (z > z2) -1 else if (z < z2) 1 else 0
            }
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
            13 -> (v1 as SizedEntry).weight - (v2 as SizedEntry).weight
            19 -> (v1 as ValueEntry).order - (v2 as ValueEntry).order
            else -> (v2 as IndexedEntry).sortIndex - (v1 as IndexedEntry).sortIndex
        }
    }
}
