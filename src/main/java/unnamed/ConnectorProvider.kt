package unnamed

/** Gives the app-wide server connector. */
object ConnectorProvider {
    @JvmStatic
    fun getConnector(): PlayerFnConnector = PlayerFnConnector.instance
}
