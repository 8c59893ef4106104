package com.welririx.libnetwork.network

import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import retrofit2.Response
import kotlinx.coroutines.Dispatchers

internal suspend fun HttpUtil.downLoadResponse(
    onSuccess: (Any?) -> Unit,
    onError: (Int, String?) -> Unit,
    requestResponse: suspend () -> Response<*>
) {
    val response = withContext(Dispatchers.IO) {
        withTimeout(TIMEOUT) {
            requestResponse.invoke()
        }
    }
    if (response.isSuccessful) onSuccess.invoke(response.body())
    else onError.invoke(response.code(), response.message())
}
