package com.welririx.libnetwork.network

import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import retrofit2.Response
import unnamed.cm

internal suspend fun HttpUtil.downLoadResponse(
    onSuccess: (Any?) -> Unit,
    onError: (Int, String?) -> Unit,
    requestResponse: suspend () -> Response<*>
) {
    val response = withContext(cm.b) {
        withTimeout(TIMEOUT) {
            requestResponse.invoke()
        }
    }
    if (response.isSuccessful) onSuccess.invoke(response.body())
    else onError.invoke(response.code(), response.message())
}
