/*
 * The kind of the first commit's DelegatingHolder that the app constructs (the whole class stands
 * in the kept-out DelegatingHolderUnused.kt): kind 19, the callback a DiffUtil result hands its
 * list changes to, which tells a list adapter (SeasonDataCoroutine's episode list) what changed.
 * androidx's ListUpdateCallback names the four changes onInserted, onRemoved, onMoved and
 * onChanged.
 */
package unnamed

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * One object serving many callback roles. The `type` chosen at construction decides which class
 * `target` must be. Every method casts `target` to its own expected class, so calling a method
 * that does not match the type throws ClassCastException.
 */
class DelegatingHolder(
    @JvmField val type: Int,
    @JvmField var target: Any?
) : ListUpdateCallback {
    // region list changes
    override fun onInserted(position: Int, count: Int) = onItemRangeInserted(position, count)

    override fun onRemoved(position: Int, count: Int) = onItemRangeRemoved(position, count)

    override fun onMoved(fromPosition: Int, toPosition: Int) = onItemMoved(fromPosition, toPosition)

    override fun onChanged(position: Int, count: Int, payload: Any?) = onItemRangeChanged(position, count)

    fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        when (type) {
            19 -> (target as PagedItemAdapter).notifyItemRangeInserted(positionStart, itemCount)
            else -> Unit
        }
    }

    fun onItemMoved(fromPosition: Int, toPosition: Int) {
        when (type) {
            19 -> (target as PagedItemAdapter).notifyItemMoved(fromPosition, toPosition)
            else -> Unit
        }
    }

    fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        when (type) {
            // A null payload requests a full rebind of the range.
            19 -> (target as PagedItemAdapter).notifyItemRangeChanged(positionStart, itemCount, null)
            else -> Unit
        }
    }

    fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        when (type) {
            19 -> (target as PagedItemAdapter).notifyItemRangeRemoved(positionStart, itemCount)
            else -> Unit
        }
    }
    // endregion
}

/** The list adapter kind 19 tells of changes. */
private typealias PagedItemAdapter = RecyclerView.Adapter<*>
