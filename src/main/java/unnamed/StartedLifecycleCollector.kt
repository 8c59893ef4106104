/*
 * Suspends until owner's lifecycle is destroyed, rerunning the block each time STARTED is reached;
 * the block only sets wasStarted.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun collectWhileStarted(owner: ScopedOwner) {

    var wasStarted = false
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // 记录是否已进入过 STARTED 状态
        if (!wasStarted) {
            wasStarted = true
        }
    }
}
