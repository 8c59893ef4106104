/*
 * Implements RecyclerView's ListUpdateCallback for a DiffUtil result: each constructor sets kind
 * and target, and the list-change callbacks forward to the RecyclerView adapter held in target.
 */
package unnamed

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * Shared implementation whose behaviour is chosen by [kind]; [target] is the object it works on.
 */
open class DelegatingHandler : ListUpdateCallback {
    /**
     * Picks the behaviour of onMoved, onInserted, onRemoved and onChanged.
     */
    @JvmField
    val kind: Int

    /**
     * Every method casts this object; its type must match the method being called or the cast
     * throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so only methods that never read target work until it is assigned.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Returns false for every MIME type, including null.
     */
    fun requiresSecureDecoder(mimeType: String?): Boolean = false

    // Kind 3 (the only kind the app builds) forwards to the RecyclerView adapter in target.
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        when (kind) {
            3 -> (target as RecyclerView.Adapter<*>).notifyItemMoved(fromPosition, toPosition)
        }
    }

    // Kind 3 (the only kind the app builds) forwards to the RecyclerView adapter in target.
    override fun onInserted(position: Int, count: Int) {
        when (kind) {
            3 -> (target as RecyclerView.Adapter<*>).notifyItemRangeInserted(position, count)
        }
    }

    // Kind 3 (the only kind the app builds) forwards to the RecyclerView adapter in target.
    override fun onRemoved(position: Int, count: Int) {
        when (kind) {
            3 -> (target as RecyclerView.Adapter<*>).notifyItemRangeRemoved(position, count)
        }
    }

    // Kind 3 (the only kind the app builds) forwards to the RecyclerView adapter in target.
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        when (kind) {
            3 -> (target as RecyclerView.Adapter<*>).notifyItemRangeChanged(position, count, null)
        }
    }

    /**
     * General constructor: the caller must choose a kind and a target whose types match the
     * methods it will call.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }
}
