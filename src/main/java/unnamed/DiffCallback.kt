package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.list.PlayListItemModel

/**
 * Diff between an adapter's current items and a new list. Items are the same when their guid
 * matches (media items, libraries, play records); other items are compared by equality. The
 * contents are the same when the items are equal.
 *
 * type: 0 classify rows, 1 media libraries, 2 continue-watching records; -1 plain lists.
 */
class DiffCallback(
    private val oldList: List<*>,
    private val newList: List<*>,
    private val type: Int = -1,
) : DiffUtil.Callback() {

    /** Movie grid update: the adapter and the decode listener are kept for the caller's use. */
    constructor(adapter: Any?, oldList: List<*>, newList: List<*>, decodeListener: Any?) : this(oldList, newList, 3) {
        this.adapter = adapter
        this.decodeListener = decodeListener
    }

    var adapter: Any? = null
        private set
    var decodeListener: Any? = null
        private set

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val a = oldList[oldItemPosition]
        val b = newList[newItemPosition]
        val ka = keyOf(a)
        val kb = keyOf(b)
        return if (ka != null && kb != null) ka == kb else a == b
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    private fun keyOf(item: Any?): String? = when (item) {
        is MediaItemList -> item.guid
        is MediaAlbumModel -> item.guid
        is PlayListItemModel -> item.guid
        else -> null
    }
}
