/*
 * File-private helper that invokes the request lambda and returns its response.
 */
package com.welririx.libnetwork.network

import retrofit2.Response

private suspend fun <T> requestNetwork3Response(requestResponse: suspend () -> Response<T>): Response<T> {
    return requestResponse()
}
