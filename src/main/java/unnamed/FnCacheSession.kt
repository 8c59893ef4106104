package unnamed

/** The registry's name for an open cache session. */
typealias FnCacheSession = CacheKeyInfo
