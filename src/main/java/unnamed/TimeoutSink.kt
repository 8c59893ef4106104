package unnamed

import java.io.IOException

/** Wraps a Sink, throwing a timeout exception if an operation takes too long. */
class TimeoutSink(
  private val timeout: TimeoutScope,
  private val sink: Sink,
) : Sink {

  override fun write(
    source: Buffer,
    byteCount: Long,
  ) {
    checkOffsetAndCount(source.size, 0L, byteCount)
    // For writes of 64KiB or less this will write the entire source buffer without any user space
    // chunk loop overhead. For larger writes it'll write 64KiB at a time.
    var remaining = byteCount
    while (remaining > 0L) {
      var toWrite = 0L
      var head = source.head!!
      // Whole segments are summed, so a chunk may exceed 65536 bytes by under one segment, capped
      // at remaining.
      while (toWrite < 0x10000L) {
        val segmentSize = head.limit - head.pos
        toWrite += segmentSize
        if (toWrite >= remaining) {
          toWrite = remaining
          break
        }
        head = head.next!!
      }
      // Each chunk gets its own timeout window.
      timeout.scoped { sink.write(source, toWrite) }
      remaining -= toWrite
    }
  }

  override fun flush() = timeout.scoped { sink.flush() }

  override fun close() = timeout.scoped { sink.close() }

  override fun timeout(): Timeout = timeout

  override fun toString() = "AsyncTimeout.sink($sink)"
}

/** Runs [block] between enter() and exit(), turning a timed-out operation into a timeout exception. */
private inline fun <T> TimeoutScope.scoped(block: () -> T): T {
  enter()
  val result = try {
    try {
      block()
    } catch (e: IOException) {
      // Past the deadline, an IOException becomes a timeout exception.
      throw if (exit()) `access$newTimeoutException`(e) else e
    }
  } catch (e: Throwable) {
    exit()
    throw e
  }
  // A call that succeeds past the deadline still throws a timeout.
  if (exit()) throw `access$newTimeoutException`(null)
  return result
}
