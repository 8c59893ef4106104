/*
 * Runs a Retrofit request on the IO dispatcher under the TIMEOUT limit, then sends the response
 * body or an error code and message to the callbacks.
 */
package com.welririx.libnetwork.network

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import retrofit2.Response
import kotlinx.coroutines.Dispatchers

internal suspend fun HttpUtil.downLoadResponse(
    onSuccess: (Any?) -> Unit,
    onError: (Int, String?) -> Unit,
    requestResponse: suspend () -> Response<*>
) {
    val response = try {
        withContext(Dispatchers.IO) {
            withTimeout(TIMEOUT) {
                requestResponse.invoke()
            }
        }
    } catch (e: TimeoutCancellationException) {
        // A timeout reports code -1 with the exception message and returns early. Other exceptions
        // are not caught and reach the caller.
        onError.invoke(-1, e.message)
        return
    }
    if (response.isSuccessful) onSuccess.invoke(response.body())
    else onError.invoke(response.code(), response.message())
}
