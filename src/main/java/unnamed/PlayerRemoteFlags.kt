/*
 * Player switches from the remote config, each with its key and a default used while the config
 * lacks it.
 */
package unnamed

object PlayerRemoteFlags {
    class Flag(val key: String, private val default: Any) {
        /** Reads the current value: a number for numeric flags, a Boolean for boolean ones. */
        val valueProvider: () -> Any? = {
            val raw = runCatching { Globals.remoteConfig().values[key] }.getOrNull()
            when (default) {
                is Boolean -> when (raw) {
                    is Boolean -> raw
                    is Number -> raw.toInt() != 0
                    is String -> raw == "1" || raw.equals("true", true)
                    else -> default
                }
                else -> when (raw) {
                    is Number -> raw
                    is String -> raw.toIntOrNull() ?: default
                    is Boolean -> if (raw) 1 else 0
                    else -> default
                }
            }
        }
    }

    @JvmField
    val fnCacheSwitch = Flag("media_player_fncache_switch", 1)

    @JvmField
    val fnMovCache = Flag("media_player_fnmov_cache", false)

    @JvmField
    val asyncRelease = Flag("media_player_async_release", false)
}
