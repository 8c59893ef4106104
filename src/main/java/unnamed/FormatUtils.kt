package unnamed

import java.util.Locale

object FormatUtils {
    /** A bitrate in bits per second as "12.3 Mbps" or "850 kbps"; perSecondBytes treats it as bytes. */
    @JvmStatic
    fun formatBitrate(bps: Long, perSecondBytes: Boolean): String {
        val bits = if (perSecondBytes) bps * 8 else bps
        return when {
            bits >= 1_000_000L -> String.format(Locale.US, "%.1f Mbps", bits / 1_000_000.0)
            bits >= 1_000L -> String.format(Locale.US, "%d kbps", bits / 1_000L)
            else -> "$bits bps"
        }
    }
}
