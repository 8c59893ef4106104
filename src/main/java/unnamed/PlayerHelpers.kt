/*
 * Player view helpers: the settings record store and the FN cache rollout decision.
 */
package unnamed

import java.security.MessageDigest

object PlayerHelpers {
    @JvmStatic
    fun playSettings(): PlaySettingsStore = PlaySettingsStore.instance

    /**
     * Whether this account is in the FN cache rollout. rate is the configured share (a number or
     * numeric text, 0..1, or a percent such as "25%"); the account (server and user) is hashed
     * into 0..9999 and compared with the rate in basis points. Remote connections never take
     * part.
     */
    @JvmStatic
    fun fnCacheRollout(rate: Any?, serverGuid: String?, userGuid: String?, isRemote: Boolean): FnCacheRollout {
        val units = rateUnits(rate)
        if (isRemote || units <= 0L) return FnCacheRollout(false, units)
        if (units >= 10_000L) return FnCacheRollout(true, units)
        val digest = MessageDigest.getInstance("SHA-256").digest("${serverGuid ?: ""}:${userGuid ?: ""}".toByteArray())
        val bucket = ((digest[0].toInt() and 0xff shl 8) or (digest[1].toInt() and 0xff)) % 10_000
        return FnCacheRollout(bucket < units, units)
    }

    /** The rate in basis points, clamped to 0..10000; unreadable text gives 0. */
    private fun rateUnits(rate: Any?): Long {
        val value = when (rate) {
            is Number -> rate.toDouble()
            is String -> {
                val t = rate.trim()
                if (t.endsWith("%")) t.dropLast(1).trim().toDoubleOrNull()?.div(100.0) else t.toDoubleOrNull()
            }
            else -> null
        } ?: return 0L
        return (value * 10_000).toLong().coerceIn(0L, 10_000L)
    }
}
