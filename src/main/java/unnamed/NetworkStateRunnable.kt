package unnamed

/**
 * The follow-up, 500 ms after the network went away (kind 0: the network callback saw it lost;
 * kind 1: the connectivity broadcast found no connected network). If the state has not come back
 * by then, the app counts as offline: pending tasks get false and the type listeners the new state.
 */
class NetworkStateRunnable(private val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val state = NetworkState.networkType
        val stillLost = if (kind == 0) state == NetworkTypeConstants.DISCONNECTED else state == NetworkTypeConstants.NONE
        if (!stillLost) return
        if (NetworkState.networkAvailable != false) {
            NetworkState.networkAvailable = false
            for (task in ArrayList<Any?>(NetworkState.pendingTasks)) (task as (Any?) -> Unit).invoke(false)
        }
        for (listener in ArrayList<Any?>(NetworkState.listeners)) (listener as (Any?) -> Unit).invoke(state)
    }
}
