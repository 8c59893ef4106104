package unnamed

/** Told when connecting has ended for good (the connect screen then closes). */
fun interface ConnectStateListener {
    fun onConnectDone()
}
