package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/** A shared event flow for view models: no replay, a small buffer so emitters rarely wait. */
fun <T> createFlow(): MutableSharedFlow<T> = MutableSharedFlow(replay = 0, extraBufferCapacity = 16)
