/*
 * Adapts three different byte producers to the Source interface, and the kind chosen by the
 * constructor decides how close, read, timeout and toString behave. Kind 0 forwards to another
 * Source while an AsyncTimeout is entered around each call. Kind 1 reads an InputStream directly
 * into the sink's writable segment after checking a Timeout. Kind 2 drains a shared SyncChannel
 * buffer under its lock, waiting on its condition until data arrives or the channel closes. The
 * collaborators are stored as Any in primary and secondary, and every method casts them according
 * to kind.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

class WrappedSource : Source {

    /**
     * Fixed at construction: 0 for AsyncTimeout plus Source, 1 for InputStream plus Timeout, 2 for
     * SyncChannel; any other value is handled like 2.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the AsyncTimeout for kind 0, the InputStream for kind 1, or a Timeout created here for
     * kind 2; the casts elsewhere rely on this pairing.
     */
    @JvmField
    val primary: Any

    @JvmField
    val secondary: Any

    constructor(
        input: InputStream,
        timeout: Timeout
    ) {

        kind = 1

        primary = input

        secondary = timeout
    }

    constructor(
        timeout: AsyncTimeout,
        source: Source
    ) {

        kind = 0

        primary = timeout

        secondary = source
    }

    constructor(
        channel: SyncChannel
    ) {

        kind = 2

        secondary = channel

        // Each kind-2 instance gets its own Timeout, which timeout() returns and the blocking read
        // waits with.
        primary = Timeout()
    }

    override fun close() {

        when (kind) {

            0 -> {

                val timeout =
                    primary as AsyncTimeout

                val source =
                    secondary as Source

                // The timeout is entered before delegating and exited on every path, so it is not
                // left armed after close returns or throws.
                timeout.enter()

                try {

                    try {

                        source.close()

                    } catch (throwable: IOException) {

                        // When exit() returns true the timeout fired during the call, so the
                        // IOException is wrapped into a timeout exception that keeps it as the
                        // cause.
                        throw if (
                            timeout.exit()
                        ) {

                            timeout.newTimeoutException(
                                throwable
                            )

                        } else {

                            throwable
                        }
                    }

                } catch (throwable: Throwable) {

                    timeout.exit()

                    throw throwable
                }

                // Even a close that completed normally is reported as a timeout if the timer fired
                // in the meantime.
                if (timeout.exit()) {

                    throw timeout.newTimeoutException(null)
                }
            }

            1 -> {

                (primary as InputStream).close()
            }

            else -> {

                val channel =
                    secondary as SyncChannel

                val lock =
                    channel.lock

                lock.lock()

                try {

                    // Marks this side as finished and wakes every thread waiting on the condition
                    // so it can re-check the channel state.
                    channel.finished = true

                    channel.condition.signalAll()

                } finally {

                    lock.unlock()
                }
            }
        }
    }

    override fun read(
        sink: BufferSource,
        byteCount: Long
    ): Long {

        return when (kind) {

            0 -> {

                val timeout =
                    primary as AsyncTimeout

                val source =
                    secondary as Source

                timeout.enter()

                val result =
                    try {

                        try {

                            source.read(
                                sink = sink,
                                byteCount = byteCount
                            )

                        } catch (throwable: IOException) {

                            throw if (
                                timeout.exit()
                            ) {

                                timeout.newTimeoutException(
                                    throwable
                                )

                            } else {

                                throwable
                            }
                        }

                    } catch (throwable: Throwable) {

                        timeout.exit()

                        throw throwable
                    }

                // The same rule applies as in close: a read that returned data still throws if the
                // timeout fired, and its byte count is lost.
                if (timeout.exit()) {

                    throw timeout.newTimeoutException(null)
                }

                result
            }

            1 -> {

                when {

                    // A zero-byte request returns at once, without checking the timeout or
                    // touching the stream.
                    byteCount == 0L -> {

                        0L
                    }

                    byteCount < 0L -> {

                        throw IllegalArgumentException(
                            "byteCount < 0: $byteCount"
                        )
                    }

                    else -> {

                        try {

                            (secondary as Timeout)
                                .throwIfReached()

                            val segment =
                                sink.writableSegment(1)

                            // Reads no further than the free space left in the segment, with 8192
                            // as its capacity; for example, limit 8000 and byteCount 1000 allow at
                            // most 192 bytes.
                            val writableBytes =
                                Math.min(
                                    byteCount,
                                    (8192 - segment.limit)
                                        .toLong()
                                )

                            // InputStream.read blocks until at least one byte, end of stream or an
                            // exception; bytes land straight in the segment array starting at its
                            // limit.
                            val result =
                                (primary as InputStream)
                                    .read(
                                        segment.data,
                                        segment.limit,
                                        writableBytes.toInt()
                                    )

                            if (result == -1) {

                                // Drop the segment again if nothing was written into it.
                                if (
                                    segment.pos ==
                                    segment.limit
                                ) {

                                    sink.head =
                                        segment.pop()

                                    SegmentPool.recycle(
                                        segment
                                    )
                                }

                                -1L

                            } else {

                                // Both the segment limit and the sink size grow by the bytes
                                // actually read, which keeps the two consistent.
                                segment.limit += result

                                sink.size += result

                                result.toLong()
                            }

                        } catch (throwable: AssertionError) {

                            // Only AssertionErrors recognised by this check become IOException, so
                            // callers handle them as ordinary read failures; any other
                            // AssertionError propagates unchanged.
                            if (
                                IoUtils.isAndroidGetsocknameError(
                                    throwable
                                )
                            ) {

                                throw IOException(
                                    throwable
                                )
                            }

                            throw throwable
                        }
                    }
                }
            }

            else -> {

                val channel =
                    secondary as SyncChannel

                val lock =
                    channel.lock

                lock.lock()

                try {

                    // Reading after this source was closed fails with IllegalStateException.
                    if (channel.finished) {

                        error("closed")
                    }

                    // Waking does not guarantee data, so after each signal the buffer and the
                    // closed flag are checked again before waiting once more.
                    while (true) {

                        val buffer =
                            channel.buffer

                        // Buffered data is returned before the closed flag is checked, so a closed
                        // channel still yields what remains and reports -1 only when empty.
                        if (buffer.size != 0L) {

                            val result =
                                buffer.read(
                                    sink = sink,
                                    byteCount = byteCount
                                )

                            // Wakes other waiters, since reading has freed space in the shared
                            // buffer.
                            channel.condition.signalAll()

                            return result
                        }

                        if (channel.closed) {

                            return -1L
                        }

                        (primary as Timeout)
                            .awaitSignal(
                                channel.condition
                            )
                    }

                } finally {

                    lock.unlock()
                }
            }
        }
    }

    override fun timeout(): Timeout {

        // Kind 0 returns the AsyncTimeout itself, kind 1 the Timeout passed in, and kind 2 the
        // Timeout created by its constructor.
        return when (kind) {

            0 -> {

                primary as AsyncTimeout
            }

            1 -> {

                secondary as Timeout
            }

            else -> {

                primary as Timeout
            }
        }
    }

    override fun toString(): String {

        return when (kind) {

            0 -> {

                "AsyncTimeout.source($secondary)"
            }

            1 -> {

                "source($primary)"
            }

            else -> {

                // Kind 2 falls back to the default Object description.
                super.toString()
            }
        }
    }
}
