package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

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

    /** The screen's state a fragment collects: whether its loading view shows. */
    @JvmField
    val flow = MutableStateFlow(false)

    /** The screen events (eventFlow), under the name the other pass reads. */
    val events: MutableSharedFlow<Any?> get() = eventFlow
}
