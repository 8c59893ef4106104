/*
 * Adapts an AndroidTransportResponse into an OkHttp ResponseBody. The body stream is wrapped
 * lazily, on the first source() call, in a source that checks the cancellation callback before
 * each read. Closing that source, whether by the reader or because of cancellation, also closes
 * the response, and the shared flag makes this happen at most once.
 */
package com.welririx.libnetwork.network.transport

import java.io.ByteArrayInputStream
import java.io.InterruptedIOException
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import okio.source

internal class AndroidTransportResponseBody(
    private val response: AndroidTransportResponse,
    private val isHeadResponse: Boolean,
    private val isCancelled: () -> Boolean,
) : ResponseBody() {
    private val closed = AtomicBoolean(false)
    private val responseSource: BufferedSource by lazy {
        val source =
            response.bodyStream?.source()
                ?: ByteArrayInputStream(ByteArray(0)).source()
        CancellableSource(source).buffer()
    }

    override fun contentLength(): Long {
        // HEAD responses report length zero even when a Content-Length header is present.
        if (isHeadResponse) {
            return 0L
        }
        // A missing or non-numeric header gives -1 (unknown length): "12" gives 12, "abc" gives
        // -1.
        return response.header("Content-Length")?.toLongOrNull() ?: -1L
    }

    override fun contentType(): MediaType? {
        return response.header("Content-Type")?.toMediaTypeOrNull()
    }

    override fun source(): BufferedSource {
        return responseSource
    }

    // Aborts reads once cancelled and closes the underlying response exactly once.
    private inner class CancellableSource(
        source: Source,
    ) : ForwardingSource(source) {
        override fun read(sink: Buffer, byteCount: Long): Long {
            if (isCancelled()) {
                close()
                throw InterruptedIOException("cancelled while reading trim-network response")
            }
            return try {
                super.read(sink, byteCount)
            } catch (err: Throwable) {
                // The response is closed here only if cancellation was seen after the failure;
                // otherwise the error propagates and closing is left to the caller.
                if (isCancelled()) {
                    close()
                }
                throw err
            }
        }

        override fun close() {
            if (closed.compareAndSet(false, true)) {
                try {
                    super.close()
                } finally {
                    response.close()
                }
            }
        }
    }
}
