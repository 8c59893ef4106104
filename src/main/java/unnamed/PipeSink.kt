/*
 * Writes bytes into a pipe's shared buffer under the pipe's lock, blocking while the buffer is
 * full and waking waiting readers after each chunk. The pipe's ready flag marks this sink as
 * closed, and its stopped flag marks the reading side as closed. Both flags are checked before any
 * data moves.
 */
package unnamed

import java.io.IOException
import kotlin.concurrent.withLock
import kotlin.math.min

class PipeSink(val pipe: WaitState) : Sink {

    val timeout = Timeout()

    override fun write(source: Buffer, byteCount: Long) {
        pipe.lock.withLock {
            val condition = pipe.condition
            val data = pipe.store
            if (pipe.ready) {
                throw IllegalStateException("closed")
            }
            var remaining = byteCount
            while (remaining > 0L) {
                if (pipe.stopped) {
                    throw IOException("source is closed")
                }
                // The pipe buffers at most 8192 bytes; wait until the reader makes room
                val bytesAvailable = 8192L - data.size
                if (bytesAvailable == 0L) {
                    timeout.awaitSignal(condition)
                    continue
                }

                val bytesToWrite = min(bytesAvailable, remaining)
                data.write(source, bytesToWrite)
                remaining -= bytesToWrite
                condition.signalAll()
            }
        }
    }

    override fun flush() {
        pipe.lock.withLock {
            if (pipe.ready) {
                throw IllegalStateException("closed")
            }
            if (pipe.stopped && pipe.store.size > 0L) {
                throw IOException("source is closed")
            }
        }
    }

    override fun timeout() = timeout

    override fun close() {
        pipe.lock.withLock {
            // Closing twice does nothing, but unread data with a closed reader makes close fail
            // instead of marking the pipe closed.
            if (pipe.ready) return

            if (pipe.stopped && pipe.store.size > 0L) {
                throw IOException("source is closed")
            }

            pipe.ready = true
            pipe.condition.signalAll()
        }
    }
}
