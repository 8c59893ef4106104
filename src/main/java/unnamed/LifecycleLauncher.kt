package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts screen coroutines in the owner's lifecycle scope (cancelled when it is destroyed). */
object LifecycleLauncher {
    /** [block] is a suspend block (CoroutineScope receiver) or a MultiStateCoroutine to run. */
    @JvmStatic
    fun launchWithLifecycle(owner: LifecycleOwner, block: Any?): Job = owner.lifecycleScope.launch {
        if (block is MultiStateCoroutine) block.run(null)
        else CoroutineLauncher.asBlock(block).invoke(this)
    }
}
