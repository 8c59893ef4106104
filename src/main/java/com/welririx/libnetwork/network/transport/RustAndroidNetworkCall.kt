/*
 * Runs one request through the native stream API and blocks the calling thread until the callback
 * delivers a result. The callback stores the result and then releases a latch. Meanwhile the
 * waiting thread polls every 25 ms, so a cancelled caller or an interrupt cancels the shared
 * token. On success the token's cancel is handed to the response, so closing the response also
 * cancels the token; on failure the native error is rethrown as TrimNetworkException.
 */
package com.welririx.libnetwork.network.transport

import com.lorviro.network.TrimCancellationToken
import com.lorviro.network.TrimNetwork
import com.lorviro.network.TrimNetworkException
import com.lorviro.network.TrimStreamResult
import java.io.InterruptedIOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class RustAndroidNetworkCall(
    private val request: AndroidTransportRequest,
) : AndroidNetworkCall {
    private val executed = AtomicBoolean(false)
    private val cancellation: TrimCancellationToken = TrimNetwork.newCancellationToken()

    override fun cancel() {
        cancellation.cancel()
    }

    override fun execute(): AndroidTransportResponse {
        // A call runs at most once; a second execute throws IllegalStateException even after the
        // first one has finished.
        check(executed.compareAndSet(false, true)) { "call is already executed" }
        val latch = CountDownLatch(1)
        val result = AtomicReference<TrimStreamResult?>()
        TrimNetwork.executeStream(
            request.toTrimRequest(),
            cancellation,
            { trimResult ->
                result.set(trimResult)
                latch.countDown()
            },
        )
        // Poll while waiting so that a cancellation of the originating request reaches the native call.
        try {
            // await returns false each time 25 ms pass without the callback, so a cancelled
            // request is noticed within about one poll interval.
            while (!latch.await(CANCEL_POLL_MILLIS, TimeUnit.MILLISECONDS)) {
                if (request.isCancelled?.invoke() == true) cancellation.cancel()
            }
        } catch (error: InterruptedException) {
            cancellation.cancel()
            // Restores the interrupt flag that await cleared before the interrupt is turned into
            // an IO error.
            Thread.currentThread().interrupt()
            throw InterruptedIOException("interrupted while waiting for trim-network response").apply {
                initCause(error)
            }
        }
        // The callback sets the result before counting down, so once the loop exits normally the
        // reference is filled.
        return when (val trimResult = checkNotNull(result.get())) {
            is TrimStreamResult.Success -> RustAndroidTransportResponse(
                response = trimResult.response,
                originalMethod = request.method,
                cancel = cancellation::cancel,
            )
            is TrimStreamResult.Failure -> throw TrimNetworkException(trimResult.error)
        }
    }

    private companion object {
        const val CANCEL_POLL_MILLIS = 25L
    }
}
