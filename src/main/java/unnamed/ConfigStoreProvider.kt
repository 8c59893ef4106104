package unnamed

/** Entry to the remote-config store and the server connector. */
object ConfigStoreProvider {
    @JvmStatic
    fun getConfigStore(): ConfigStore = ConfigStore.lazyInstance

    @JvmStatic
    fun getServerConnector(): PlayerFnConnector = PlayerFnConnector.instance

    @JvmStatic
    fun getConnector(): PlayerFnConnector = PlayerFnConnector.instance

    /** Rethrows the failure carried by a resumed result; a plain value passes. */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }
}
