package unnamed

import java.util.Locale

/**
 * Play time texts: seconds (the server's durations and play records are in seconds) as H:MM:SS,
 * or MM:SS under an hour.
 */
object TimeFormat {
    @JvmStatic
    fun format(seconds: Int): String = formatSeconds(seconds.toLong())

    @JvmStatic
    fun format(seconds: Long): String = formatSeconds(seconds)

    @JvmStatic
    fun formatDuration(seconds: Long): String = formatSeconds(seconds)

    @JvmStatic
    fun formatDuration(seconds: Int): String = formatSeconds(seconds.toLong())

    private fun formatSeconds(seconds: Long): String {
        val total = if (seconds < 0) 0 else seconds
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
