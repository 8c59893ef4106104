package unnamed

import java.util.Locale

/** Play time texts: milliseconds as H:MM:SS, or MM:SS under an hour. */
object TimeFormat {
    @JvmStatic
    fun format(millis: Int): String = formatMillis(millis.toLong())

    @JvmStatic
    fun format(millis: Long): String = formatMillis(millis)

    @JvmStatic
    fun formatDuration(millis: Long): String = formatMillis(millis)

    @JvmStatic
    fun formatDuration(millis: Int): String = formatMillis(millis.toLong())

    private fun formatMillis(millis: Long): String {
        val total = (if (millis < 0) 0 else millis) / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
