package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs [block] once this owner is RESUMED (NsdDiscoveryListener); it is cancelled when the owner is destroyed. */
@Suppress("DEPRECATION")
fun LifecycleOwner.launchInResumed(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launchWhenResumed(block)
