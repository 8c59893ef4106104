package unnamed

/** Range clamps used by the buffer display. */
object RangeClamps {
    @JvmStatic
    fun clampLong(value: Long, min: Long, max: Long): Long = if (max < min) min else value.coerceIn(min, max)

    @JvmStatic
    fun clampInt(value: Int, min: Int, max: Int): Int = if (max < min) min else value.coerceIn(min, max)
}
