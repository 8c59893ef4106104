/*
 * Reads player configuration values and the local feature flags.
 */
package unnamed

object ConfigAccess {
    /** The current value of a config value provider. */
    @JvmStatic
    fun valueOf(provider: () -> Any?): Any? = provider()

    /** Local feature flags; an unset flag reads as true. */
    @JvmStatic
    fun featureFlags(): MmkvPreferences = MmkvPreferences()
}
