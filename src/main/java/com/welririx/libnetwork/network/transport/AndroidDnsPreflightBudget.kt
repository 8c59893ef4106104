/*
 * Computes how many milliseconds remain of a configured timeout since a start time, throwing
 * SocketTimeoutException once used up; a configured zero returns 0.
 */
package com.welririx.libnetwork.network.transport

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

internal object AndroidDnsPreflightBudget {
    fun remainingMillis(configuredMillis: Long, startedNanos: Long, nowNanos: Long = System.nanoTime()): Long {
        require(configuredMillis >= 0L)
        if (configuredMillis == 0L) return 0L
        val elapsedNanos = (nowNanos - startedNanos).coerceAtLeast(0L)
        // Elapsed time is rounded up, so configured 5 with 4.5 ms elapsed leaves 0 and throws.
        val elapsedMillis = TimeUnit.NANOSECONDS.toMillis(elapsedNanos).let { value ->
            if (elapsedNanos % 1_000_000L == 0L) value else value + 1L
        }
        val remaining = configuredMillis - elapsedMillis
        if (remaining <= 0L) throw SocketTimeoutException("request timeout exhausted during Local DNS lookup")
        return remaining
    }
}
