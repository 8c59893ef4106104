/*
 * Parts of the player's block cache that FileBlockCache (the block-eviction journal) and
 * BlockFileCache (the block file store) call under these names: a journal block, an eviction
 * candidate, a pass result, and the per-block read and write slices run on an open block file.
 */
package unnamed

import java.io.RandomAccessFile
import kotlin.jvm.internal.Ref

/** One 10 MiB block known to the journal; generation changes on every pinned read. */
class Block {
    var length = 0L
    var lastAccessMs = 0L
    var lastEvictMs = Long.MIN_VALUE
    var generation = 0L
    var activeReads = 0
}

/** An eviction candidate picked by fetchBlocks: block index, block, its generation then, size. */
class BlockEntry(val key: Long, val block: Block, val version: Long, val size: Long)

/** The result of one eviction pass: a skip code, or bytes advised, time, pin seen, calls, errors. */
class ReadResult(
    val evictedBytes: Long,
    val elapsedMs: Long,
    val hadSuspended: Boolean,
    val attempts: Int,
    val errors: Int,
    val code: Int = 0,
) {
    constructor(code: Int) : this(0L, 0L, false, 0, 0, code)
}

/** Reads [length] bytes at [blockOffset] of the block file into [buffer] at [bufferOffset]. */
class DecodeParams(
    private val blockOffset: Int,
    private val bufferOffset: Int,
    private val length: Int,
    private val buffer: ByteArray,
) : Callback3 {
    override fun invoke(file: Any?): Any? {
        val raf = file as RandomAccessFile
        raf.seek(blockOffset.toLong())
        return raf.read(buffer, bufferOffset, length)
    }
}

/** Writes [length] bytes of [buffer] from [bufferOffset] at [blockOffset] of the block file. */
class WrittenSpanTask(
    private val blockOffset: Int,
    private val buffer: ByteArray,
    private val bufferOffset: Ref.IntRef,
    private val length: Int,
) : Callback3 {
    override fun invoke(file: Any?): Any? {
        val raf = file as RandomAccessFile
        raf.seek(blockOffset.toLong())
        raf.write(buffer, bufferOffset.element, length)
        return Unit
    }
}

typealias BlockWriter = WrittenSpanTask

/** A chunk sink of three arguments (offset, buffer, length): OutputBuffer's writer, WriteCallback. */
typealias Function3Callback = TriFunction

/** An in-flight flag and its start time (ThresholdPredicate kind 0). */
typealias ValuePair = Pair<Any?, Any?>
