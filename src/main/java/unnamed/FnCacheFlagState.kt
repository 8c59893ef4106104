package unnamed

/** Local FN cache switches. */
data class FnCacheFlagState(val filePageControlEnabled: Boolean)
