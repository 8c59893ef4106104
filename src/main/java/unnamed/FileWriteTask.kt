/*
 * Defers a block write: invoking it builds a BlockWriter from fileOffset, buffer, intRef and
 * written, and runs it through BlockFileCache.withFile with cache, offset and file.
 */
package unnamed

import java.io.File
import kotlin.jvm.internal.Ref

class FileWriteTask(
    val cache: BlockFileCache,
    val offset: Long,
    val file: File,
    val fileOffset: Int,
    val buffer: ByteArray,
    val intRef: Ref.IntRef,
    val written: Int
) : Action {
    override fun invoke(): Any? {
        val writer = BlockWriter(fileOffset, buffer, intRef, written)
        BlockFileCache.withFile(cache, offset, file, writer)
        return Unit
    }
}
