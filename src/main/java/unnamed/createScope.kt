package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** A main-thread scope of its own (a view cancels it when it is detached). */
fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
