/*
 * Tracks whether a looper message dispatch is being monitored. onDispatchStart decides this from
 * the config mode and a plugin switch, checks that the stack provider is ready and prepares a
 * record cache in the pool. onDispatchEnd reads that decision and then clears it, so calls must
 * come in start/end pairs.
 */
package unnamed

import android.os.Looper

class LooperDispatchMonitor : LooperListener {

    var threadName: String? = null
    var dispatching = false
    var looper: Looper? = null

    var config: LooperStackMonitor? = null

    var stackProvider: StackProvider? = null

    override fun onDispatchStart(time: Long, msg: String) {
        val monitor = this.config
        // Monitoring is on only when config is set, its mode is 2 and plugin switch 102 is
        // enabled; a null config turns it off.
        dispatching = if (monitor != null && monitor.mode == 2 && PluginSwitch.isEnabled(102)) {
            true
        } else {
            false
        }
        if (dispatching) {
            // Once dispatching is on, stackProvider must already be set, or the !! throws.
            val provider: StackProvider = stackProvider!!

            if (provider.prepared) {
                if (provider.traceNormal.get()) {
                    val pool = DispatchRecord.pool
                    // The cache is created once with room for 10 records and stored in the pool
                    // for later dispatches.
                    val capacity = 10
                    var cache: ThreadStackCache? = pool.get() as ThreadStackCache?
                    if (cache == null) {
                        cache = ThreadStackCache(capacity, DispatchRecord::class.java)
                        pool.set(cache)
                    }
                    if (cache.obtain(DispatchRecord::class.java) != null) {
                        throw ClassCastException()
                    }
                } else {
                    provider.reset()
                    RMonitorLogger.instance.d(
                        "RMonitor_looper_StackProvider",
                        "dispatch start fail because stack trace not normal."
                    )
                }
            } else {
                RMonitorLogger.instance.d(
                    "RMonitor_looper_StackProvider",
                    "dispatch start fail because provide is not prepared."
                )
            }
        }
    }

    override fun onDispatchEnd(time: Long, msg: String) {
        val provider = stackProvider
        if (dispatching) {
            if (!provider!!.prepared) {
                RMonitorLogger.instance.i(
                    "RMonitor_looper_StackProvider",
                    "dispatch end fail because provide is not prepared."
                )
            }
        }
        // Cleared unconditionally, so a start that was skipped never carries over into the next
        // dispatch.
        dispatching = false
    }
}
