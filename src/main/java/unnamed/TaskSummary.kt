package unnamed

/**
 * One cached task of the play cache index: its key, the SHA-256 key shown outside, the bytes it
 * holds and when it was created and last read.
 */
data class TaskSummary(
    val taskKey: String,
    val publicTaskKey: String,
    val size: Long,
    val createTime: Long,
    val accessTime: Long,
)
