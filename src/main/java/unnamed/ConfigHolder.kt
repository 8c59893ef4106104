package unnamed

/**
 * A remote-config entry read on demand from the store the splash screen refreshes (ConfigStore, "cnf"). openFnConfig tells whether the FN Connect purchase entry is
 * offered ("true"/"false"); instance gives the FN Connect membership page URL, null when the config
 * has none (the screen then builds its default URL).
 */
class ConfigHolder(private val key: String) {

    val valueProvider: ValueProvider = ValueProvider {
        try {
            AppState2.getConfigStore().configValues[key]?.toString()
        } catch (e: Exception) {
            null
        }
    }

    val provider: ValueProvider get() = valueProvider

    companion object {
        @JvmField
        val openFnConfig = ConfigHolder("openFn")

        @JvmField
        val instance = ConfigHolder("tv_fn_connect_vip_url")
    }
}
