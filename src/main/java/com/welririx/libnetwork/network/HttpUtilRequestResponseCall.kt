/*
 * File-private helper that invokes the suspending call and returns its result.
 */
package com.welririx.libnetwork.network

private suspend fun <T> requestResponseCall(requestCall: suspend () -> T): T {
    return requestCall()
}
