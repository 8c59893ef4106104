package unnamed

import java.util.Locale

/** Time helpers. */
object TimeUtils {
    /** [seconds] as "H:mm:ss", or "mm:ss" under an hour. */
    @JvmStatic
    fun formatSeconds(seconds: Int): String {
        val s = if (seconds < 0) 0 else seconds
        val h = s / 3600
        val m = s % 3600 / 60
        val sec = s % 60
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, sec)
        else String.format(Locale.ROOT, "%02d:%02d", m, sec)
    }

    /** A clock reading in ms, unchanged. */
    @JvmStatic
    fun convert(timeMs: Long): Long = timeMs

    /** A time in ms, with an unset (negative) time as 0. */
    @JvmStatic
    fun normalize(timeMs: Long): Long = if (timeMs < 0) 0 else timeMs
}
