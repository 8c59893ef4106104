package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Per-view-model signal hub of the list screens: first load, page to load (0 refreshes), load
 * more, clear, and the screen events a fragment collects.
 */
class Repository {
    @JvmField
    val signalFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    @JvmField
    val codeFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    @JvmField
    val refreshFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    @JvmField
    val closeFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    @JvmField
    val eventFlow = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
}
