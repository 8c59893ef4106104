/*
 * Runs the suspending request once and returns its result unchanged.
 */
package com.welririx.libnetwork.network

internal suspend fun HttpUtil.requestNetworkCall(requestResponse: suspend () -> Any?) = requestResponse.invoke()
