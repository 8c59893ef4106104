/*
 * A job node that also serves as a disposable handle and as a cancellation callback, with
 * subclasses supplying handleCancellation. Disposing detaches the node from its owning job. If the
 * node is the job's whole state, it is swapped out by compare-and-set. If the state is a
 * list-holding incomplete state, the node is unlinked from that list.
 */
package unnamed

abstract class ChildJobHandle : JobNode(), DisposableHandle, Incomplete, (Throwable?) -> Unit {
    lateinit var job: CancellableJob

    abstract fun handleCancellation(cause: Throwable?)

    /**
     * The outer loop rereads the state after a failed compare-and-set. The inner loop retries only
     * while the job's state still holds this node.
     */
    final override fun dispose() {
        val owner = job
        while (true) {
            val state = owner.currentState()
            // Any other state type means the node has already been replaced, so only a
            // list-holding state needs an unlink.
            if (state !is ChildJobHandle) {
                if (state is Incomplete && state.getList() != null) {
                    remove()
                }
                return
            }
            if (state !== this) {
                return
            }
            // Still installed as the job's state: swap it for the empty state
            val updater = CancellableJob.updater
            val emptyState = AppUtils.TRUE_FLAG
            do {
                if (updater.compareAndSet(owner, state, emptyState)) {
                    return
                }
            } while (updater.get(owner) === state)
        }
    }

    /**
     * A null list marks this node as a single-node state rather than a list holder.
     */
    final override fun getList(): NodeList? {
        return null
    }

    open fun getParent(): BaseJob {
        return job
    }

    final override val isActive: Boolean
        get() = true

    final override fun toString(): String {
        return javaClass.simpleName + "@" + AppUtils.identityHex(this) + "[job@" + AppUtils.identityHex(job) + "]"
    }
}
