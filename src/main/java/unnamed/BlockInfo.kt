package unnamed

/** One row of the cache index's cache_block table: how much of a block is cached and when it was last read. */
data class BlockInfo(
    val blockIndex: Long,
    val cachedSize: Long,
    val lastAccessTime: Long
)
