/*
 * Invokes the suspending request a single time and returns whatever it yields.
 */
package com.welririx.libnetwork.network

internal suspend fun HttpUtil.requestNetworkRetryCall(
    requestResponse: suspend () -> Any?
) = requestResponse.invoke()
