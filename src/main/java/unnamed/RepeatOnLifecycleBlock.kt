/*
 * Runs block whenever owner is at least CREATED and cancels it when it drops below; the call
 * suspends until the lifecycle is destroyed, and the scope argument is unused.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class RepeatOnLifecycleBlock(
    private val owner: LifecycleOwner,
    private val block: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) { block() }
    }
}
