/*
 * What a full cache drops first: least recently used blocks or whole tasks.
 */
package unnamed

enum class EvictionPolicy(val key: String) {
    BLOCK_LRU("block_lru"),
    TASK_LRU("task_lru"),
}
