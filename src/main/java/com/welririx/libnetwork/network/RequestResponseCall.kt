/*
 * Calls the suspending request and returns its value; its exceptions propagate to the caller.
 */
package com.welririx.libnetwork.network

internal suspend fun HttpUtil.requestResponseCall(requestCall: suspend () -> Any?) =
    requestCall.invoke()
