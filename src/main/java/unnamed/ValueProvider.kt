package unnamed

/**
 * Supplies a value on demand (a setting, a remote config entry...).
 */
fun interface ValueProvider : Function0<Any?> {
    fun provide(): Any? = invoke()
}
