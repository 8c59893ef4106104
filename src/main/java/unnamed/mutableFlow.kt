@file:JvmName("MutableFlowFactory")

package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A view-model state flow: the last value is replayed to a new collector (a screen that starts
 * collecting after a quick answer still gets it), with room for a few more so emitters rarely wait.
 */
fun <T> mutableFlow(): MutableSharedFlow<T> = MutableSharedFlow(replay = 1, extraBufferCapacity = 8)
