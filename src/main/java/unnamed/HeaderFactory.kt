package unnamed

/** The header set a cache open builds when the player passes none. */
object HeaderFactory {
    @Volatile
    var lastHeaders: Map<String, String?> = emptyMap()
        private set

    @JvmStatic
    fun reset() {
        lastHeaders = emptyMap()
    }
}
