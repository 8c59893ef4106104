package unnamed

/** Thrown when a state or value the logic relies on is not met. */
class IllegalBusinessException(message: String? = null) : IllegalStateException(message)
