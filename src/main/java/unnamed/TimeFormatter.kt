package unnamed

import com.lorviro.tv.R

/** Durations as text. */
object TimeFormatter {
    /**
     * A duration in seconds as hours and minutes with the app's unit words, e.g. 4500 gives
     * "1 h 15 min" in the unit words of the language; below a minute it gives the seconds.
     */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        val context = AppContext.getContext()
        val sb = StringBuilder()
        if (h > 0) sb.append(h).append(context.getString(R.string.hour))
        if (m > 0) sb.append(m).append(context.getString(R.string.minute))
        if (h == 0 && m == 0) sb.append(s).append(context.getString(R.string.second))
        return sb.toString()
    }
}
