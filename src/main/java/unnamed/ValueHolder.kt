/*
 * Holds one data object whose shape depends on type, with list, queue and listener operations that
 * each cast data to the shape they expect. The Int constructor creates a ValueStore for 2, an
 * ArrayList for 4 and an ArrayDeque of capacity 20 for any other value. The FragmentActivity
 * constructor uses type 3 and leaves data null. A cast that does not match the current data throws
 * ClassCastException.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import java.util.ArrayDeque

abstract class ValueHolder(val type: Int, var data: Any?) : ValueSource, ReadyCheck {
    override val items: List<*>
        get() = data as List<*>

    override fun isReady(): Boolean {
        val list = data as List<*>
        // Ready means no entries, or exactly one default entry: [default] gives true, while
        // [default, x] gives false.
        return list.isEmpty() || (list.size == 1 && (list[0] as ValueEntry).isDefault())
    }

    abstract fun isAvailable(): Boolean

    abstract fun release()

    open fun isEnabled(): Boolean = true

    abstract fun onPositionChanged(index: Int, position: Long)

    open fun enqueue(entry: PendingEntry) {
        val deque = data as ArrayDeque<Any?>
        // At most 20 entries are held; an offer made at 20 is dropped without notice.
        if (deque.size < 20) {
            deque.offer(entry)
        }
    }

    /** No-op by default. */
    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }

    open fun addListener(listener: HolderListener) {
        val list = data as ArrayList<Any?>
        // Duplicates are refused, so dispatch reaches each listener once.
        if (!list.contains(listener)) list.add(listener)
    }

    open fun dispatch(event: HolderEvent) {
        val list = data as ArrayList<Any?>
        for (i in 0 until list.size) {
            val listener = list[i]
            (listener as HolderListener).onEvent(event)
        }
    }

    open fun removeListener(listener: HolderListener) {
        val list = data as ArrayList<Any?>
        if (list.contains(listener)) list.remove(listener)
    }

    override fun toString(): String {
        // Type 0 prints "values=[...]" when non-empty and an empty string otherwise; other types
        // use the inherited toString.
        return if (type == 0) {
            val sb = StringBuilder()
            val itemsList = data as List<*>
            if (itemsList.isNotEmpty()) {
                sb.append("values=").append(
                    java.util.Arrays.toString(itemsList.toTypedArray())
                )
            }
            sb.toString()
        } else {
            super.toString()
        }
    }

    constructor(type: Int) : this(type, null) {
        when (type) {
            2 -> data = ValueStore()
            4 -> data = ArrayList<Any?>()
            else -> {
                val chars = CharTable.chars
                data = ArrayDeque<Any?>(20)
            }
        }
    }

    /**
     * This delegates straight to the primary constructor, so the Int constructor's when does not
     * run.
     */
    constructor(context: FragmentActivity) : this(3, null)
}
