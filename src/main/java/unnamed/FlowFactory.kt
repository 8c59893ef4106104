package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/** Event flows of the old list screens. */
object FlowFactory {
    @JvmStatic
    fun <T> create(): MutableSharedFlow<T> = MutableSharedFlow(replay = 0, extraBufferCapacity = 16)
}
