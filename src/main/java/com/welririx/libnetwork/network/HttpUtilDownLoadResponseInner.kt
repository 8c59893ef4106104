/*
 * Invokes the request lambda and returns its Retrofit response unchanged.
 */
package com.welririx.libnetwork.network

import retrofit2.Response

internal suspend fun <T> downLoadResponseInner(
    requestResponse: suspend () -> Response<T>,
): Response<T> {
    return requestResponse()
}
