/*
 * Bounds the request lambda by TIMEOUT; going over it throws a timeout cancellation rather than
 * returning.
 */
package com.welririx.libnetwork.network

import kotlinx.coroutines.withTimeout
import retrofit2.Response

internal suspend fun <T> HttpUtil.downLoadResponse(requestResponse: suspend () -> Response<T>): Response<T> {
    return withTimeout(TIMEOUT) {
        downLoadResponseInner(requestResponse)
    }
}
