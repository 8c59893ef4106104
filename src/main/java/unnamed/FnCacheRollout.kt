package unnamed

/** The rollout decision: enabled for this account, and the rate in basis points (10000 = all). */
data class FnCacheRollout(val enabled: Boolean, val rateUnits: Long)
