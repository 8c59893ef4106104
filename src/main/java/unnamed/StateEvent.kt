@file:JvmName("StateEventKt")
package unnamed

/** A state message on the bus (type plus payload); the same class as [MessageEvent]. */
typealias StateEvent = MessageEvent

/** The message tag, e.g. "movie_watched". */
val MessageEvent.type: String
    get() = tag

/** The message value. */
val MessageEvent.payload: Any?
    get() = value
