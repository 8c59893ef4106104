package unnamed

/** Screen-level reaction to a request or connection that cannot go on (e.g. back to the server list). */
fun interface RequestErrorHandler {
    fun handleError()
}
