@file:JvmName("LaunchOnLifecycleKt")
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] once in [owner]'s scope, until the owner is destroyed. A return to the screen does
 * not run it again, so a collector does not hand the views a replayed value a second time.
 */
fun launchOnLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
    owner.lifecycleScope.launch(block = block)
