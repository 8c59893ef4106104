package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/** Makes the hot flows of screen events. */
object EventFlows {
    @JvmStatic
    fun <T> create(): MutableSharedFlow<T> = MutableSharedFlow()
}
