package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** A fresh main-thread scope whose children fail independently. */
fun defaultScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
