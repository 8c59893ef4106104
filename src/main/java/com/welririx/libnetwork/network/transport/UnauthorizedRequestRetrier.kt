/*
 * Functional interface that takes a request, response headers and a cancellation check, and
 * returns the request to send next.
 */
package com.welririx.libnetwork.network.transport

import okhttp3.Headers
import okhttp3.Request

fun interface UnauthorizedRequestRetrier {
    fun retryUnauthorized(
        request: Request,
        responseHeaders: Headers,
        isCancelled: () -> Boolean,
    ): Request
}
