package unnamed

object NumberUtils {
    @JvmStatic
    fun intOrZero(value: Number?): Int = value?.toInt() ?: 0

    @JvmStatic
    fun nullToZero(value: Int?): Int = value ?: 0

    /** A prefetch rate for the player: 0 (no limit) stays 0, negative becomes 0. */
    @JvmStatic
    fun toRateValue(bytesPerSecond: Long): Long = if (bytesPerSecond < 0L) 0L else bytesPerSecond
}
