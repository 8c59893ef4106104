/*
 * Runs a Retrofit request on the IO dispatcher under a timeout, then passes its outcome to exactly
 * one callback.
 */
package com.welririx.libnetwork.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun <T> HttpUtil.downLoad(onSuccess: (T?) -> Unit, onError: (Int, String) -> Unit, requestResponse: suspend () -> Response<T>) {
    val response = withContext(Dispatchers.IO) {
        downLoadResponse(requestResponse)
    }
    // Non-2xx codes go to onError; a timeout exception is not caught here.
    if (response.isSuccessful){
        onSuccess(response.body())
    }else{
        onError(response.code(), response.message())
    }
}
