package unnamed

/** Counts the live view models per screen kind (for diagnostics). */
object ScreenTracker {
    private val counts = HashMap<ScreenKey, Int>()

    @JvmStatic
    @Synchronized
    fun add(key: ScreenKey) {
        counts[key] = (counts[key] ?: 0) + 1
    }

    @JvmStatic
    @Synchronized
    fun count(key: ScreenKey): Int = counts[key] ?: 0
}
