package com.welririx.libnetwork.network.interceptor

/** Supplies common parameters to merge into every request (RequestInterceptor). */
fun interface RequestParamProvider {
    fun params(): Map<String, String>
}
