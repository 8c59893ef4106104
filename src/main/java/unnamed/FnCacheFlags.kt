package unnamed

/** The FN cache switches, read once from the local flags. */
object FnCacheFlags {
    @JvmField
    val holder: Lazy<FnCacheFlagState> = lazy {
        FnCacheFlagState(MmkvPreferences().mmkv?.getBoolean("fncache_file_page_control", false) ?: false)
    }
}
