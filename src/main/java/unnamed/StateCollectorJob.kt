/*
 * Refreshes the given state as a coroutine body; only kind 1 then calls onRefreshed, after refresh
 * returns.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class StateCollectorJob(val state: ModeState, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> state.refresh()
            1 -> {
                state.refresh()
                state.onRefreshed()
            }
            else -> state.refresh()
        }
    }
}
