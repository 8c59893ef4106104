package unnamed

/** Registered with the remote-config store; each update pass walks the registered listeners. */
class ConfigListener {
    /** One update pass, as ConfigStore's: a pending connector refresh runs once for the registered observers. */
    fun onConfigChanged(data: com.welririx.data.TRNConfigData) {
        if (ObserverRegistry.refreshPending && ObserverRegistry.observers.value.isNotEmpty()) {
            PlayerFnConnector.instance.refresh()
        }
        ObserverRegistry.refreshPending = false
    }
}
