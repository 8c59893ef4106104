/*
 * Thrown when work cannot be handed to the playback session coordinator's worker thread; code
 * names the cause (coordinator_unavailable, coordinator_interrupted).
 */
package unnamed

class CoordinatorException(@JvmField val code: String, message: String) : RuntimeException(message)
