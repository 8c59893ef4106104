/*
 * Describes a cached span written into a file, located by block, position in the task and in the
 * file, length and path.
 */
package unnamed

/**
 * 已写入的缓存区间。
 */
data class FnCacheWrittenSpan constructor(
    val blockIndex: Long,
    val blockStartPosition: Long,
    val positionInTask: Long,
    val positionInFile: Long,
    val length: Long,
    val filePath: String
) {

    // 块大小固定为 10485760，参与哈希与字符串表示
    override fun hashCode(): Int {
        var result = blockIndex.hashCode()
        result = result * 31 + blockStartPosition.hashCode()
        // The fixed block size is mixed in like a field, adding the same term to every hash, so
        // equal spans still hash equally.
        result = result * 31 + 10485760L.hashCode()
        result = result * 31 + positionInTask.hashCode()
        result = result * 31 + positionInFile.hashCode()
        result = result * 31 + length.hashCode()
        return result * 31 + filePath.hashCode()
    }

    override fun toString(): String =
        "FnCacheWrittenSpan(blockIndex=" + blockIndex + ", blockStartPosition=" + blockStartPosition +
            ", blockSize=10485760, positionInTask=" + positionInTask + ", positionInFile=" + positionInFile +
            ", length=" + length + ", filePath=" + filePath + ")"
}
