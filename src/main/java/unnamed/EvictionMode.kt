package unnamed

/** Eviction unit of a cache plan. */
enum class EvictionMode {
    BLOCK_LRU,
    TASK_LRU,
}
