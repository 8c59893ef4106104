/*
 * Keeps each adapter's load state in a WeakHashMap, so entries go away with their adapters; an
 * adapter that was never set reads 0, idle.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Load-state marks of list adapters (1 loading, 0 idle, 2 end reached). */
object AdapterHelper {
    private val states = java.util.WeakHashMap<RecyclerView.Adapter<*>, Int>()

    @JvmStatic
    fun setLoadState(adapter: RecyclerView.Adapter<*>, state: Int, notify: Boolean) {
        states[adapter] = state
        if (notify) adapter.notifyDataSetChanged()
    }

    @JvmStatic
    fun getLoadState(adapter: RecyclerView.Adapter<*>): Int = states[adapter] ?: 0
}
