package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/** A hot flow of screen events. */
typealias EventFlow<T> = MutableSharedFlow<T>
