/*
 * Forwards list-diff updates to the adapter in target, and kind decides the path. Kinds 3 and 17
 * get plain range notifications. Any other kind goes through a BaseListAdapter and also refreshes
 * item 0 when a change touches the top.
 */
package unnamed

import androidx.recyclerview.widget.ListUpdateCallback

import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.tv.ui.main.MainActivity

import java.util.concurrent.ScheduledFuture

/**
 * 按 [kind] 区分用途的多接口回调实现，[target] 保存对应的目标对象。
 * Only the roles the app's screens create are kept here: list-diff updates (kinds 3, 17 and the
 * BaseListAdapter default), the home update check (26), the exit confirmation and the future handle.
 * The other roles, over interfaces and types that exist nowhere here, stand in
 * MultiTypeAdapterHolderUnused.kt, kept out of the build.
 */
class MultiTypeAdapterHolder : ListUpdateCallback {

    @JvmField val kind: Int
    /**
     * Every method casts target without checking, so it must match the role chosen by kind. A
     * wrong type throws ClassCastException.
     */
    @JvmField var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        when (kind) {
            // The payload is not forwarded: null is always passed, so adapters rebind fully
            // instead of partially.
            3, 17 -> (target as androidx.recyclerview.widget.RecyclerView.Adapter<*>).notifyItemRangeChanged(position, count, null)
            else -> {
                (target as BaseListAdapter).notifyItemRangeChanged(position, count, null)
                notifyFirstItemChanged(position)
            }
        }
    }

    fun onExitConfirmed(confirmed: Boolean) {
        if (confirmed) {
            (target as MainActivity).finish()
        }
    }

    /**
     * cancel(false) stops pending runs but lets a run already executing finish.
     */
    fun dispose() {
        (target as ScheduledFuture<*>).cancel(false)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        when (kind) {
            3, 17 -> (target as androidx.recyclerview.widget.RecyclerView.Adapter<*>).notifyItemMoved(fromPosition, toPosition)
            else -> {
                (target as BaseListAdapter).notifyItemMoved(fromPosition, toPosition)
                // Both ends are checked, so moving an item into or out of position 0 refreshes the
                // first row.
                notifyFirstItemChanged(toPosition)
                notifyFirstItemChanged(fromPosition)
            }
        }
    }

    /**
     * The update info is ignored.
     */
    fun onUpdateInfo(info: UpdateAppInfo?) {}

    override fun onInserted(position: Int, count: Int) {
        when (kind) {
            3, 17 -> (target as androidx.recyclerview.widget.RecyclerView.Adapter<*>).notifyItemRangeInserted(position, count)
            else -> {
                (target as BaseListAdapter).notifyItemRangeInserted(position, count)
                notifyFirstItemChanged(position)
            }
        }
    }

    override fun onRemoved(position: Int, count: Int) {
        when (kind) {
            3, 17 -> (target as androidx.recyclerview.widget.RecyclerView.Adapter<*>).notifyItemRangeRemoved(position, count)
            else -> {
                (target as BaseListAdapter).notifyItemRangeRemoved(position, count)
                notifyFirstItemChanged(position)
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 15 prints the wrapped future; a null target prints as null.
            15 -> "DisposableFutureHandle[" + (target as ScheduledFuture<*>?) + "]"
            else -> super.toString()
        }
    }

    /** 第 0 项变动且列表非空时刷新第 0 项。 */
    fun notifyFirstItemChanged(position: Int) {
        val adapter = target as BaseListAdapter?
        if (position == 0) {
            // The count check skips notifying row 0 once the list is empty, for example after its
            // last row is removed.
            if (adapter!!.itemCount != 0) {
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Returns 1 whatever the kind.
     */
    fun state(): Int {
        return 1
    }

    /**
     * Returns false for any mime type.
     */
    fun requiresSecureDecoder(mimeType: String?): Boolean {
        return false
    }
}
