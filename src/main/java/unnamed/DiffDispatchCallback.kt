package unnamed

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * Applies diff results to an adapter. type 4 (the movie grid) notifies changes with a
 * "payload_watched" payload so that cards only refresh their marks.
 */
class DiffDispatchCallback(
    private val adapter: RecyclerView.Adapter<*>,
    private val type: Int,
) : ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) = adapter.notifyItemRangeInserted(position, count)

    override fun onRemoved(position: Int, count: Int) = adapter.notifyItemRangeRemoved(position, count)

    override fun onMoved(fromPosition: Int, toPosition: Int) = adapter.notifyItemMoved(fromPosition, toPosition)

    override fun onChanged(position: Int, count: Int, payload: Any?) =
        adapter.notifyItemRangeChanged(position, count, if (type == 4) "payload_watched" else payload)
}
