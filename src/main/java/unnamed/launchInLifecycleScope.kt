package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts [block] in this screen's lifecycle scope (cancelled when the screen is destroyed). */
fun LifecycleOwner.launchInLifecycleScope(block: suspend CoroutineScope.() -> Any?): Job =
    lifecycleScope.launch { block() }
