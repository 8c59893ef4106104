/*
 * Cache eviction parameters: a directory, its maximum size in bytes and a maximum task count.
 */
package unnamed

import java.io.File

data class EvictionRequest(
    val cacheDirectory: File,
    val maxSizeBytes: Long,
    val maxTaskCount: Int
)
