package unnamed

/** Told when the way the server is reached changes. */
interface ConnectTypeListener {
    fun onConnectTypeChanged(connectType: ConnectType)
}
