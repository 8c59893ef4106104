/*
 * Implements RecyclerView's ListUpdateCallback for a DiffUtil result: each constructor sets kind
 * and target, and the list-change callbacks forward to the RecyclerView adapter held in target.
 * The first commit's other roles and its list callbacks whole, over interfaces and types that
 * exist nowhere here, stand in DelegatingHandlerUnused.kt, kept out of the build.
 */
package unnamed

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.ScheduledFuture

/**
 * Shared implementation whose behaviour is chosen by [kind]; [target] is the object it works on.
 */
open class DelegatingHandler : ListUpdateCallback {
    /**
     * Picks the behaviour of onMoved, onInserted, onRemoved, onChanged and toString; every other
     * method relies only on target having the right runtime type.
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

    /**
     * Only kind 16 has its own text, which shows the wrapped future; every other kind uses
     * Object.toString.
     */
    override fun toString(): String =
        when (kind) {
            16 -> "DisposableFutureHandle[" + (target as ScheduledFuture<*>?) + "]"
            else -> super.toString()
        }

    /**
     * Always reports state 1.
     */
    fun getState(): Int = 1

    /**
     * Kind 26, with a new empty mutable HashMap as target.
     */
    constructor() {
        kind = 26
        target = HashMap<Any?, Any?>()
        HashMap<Any?, Any?>()
    }
}
