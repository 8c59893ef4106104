package com.welririx.libnetwork.network.interceptor

/** Supplies headers to add to every request (HeaderInterceptor). */
fun interface RequestHeaderProvider {
    fun headers(): Map<String, String>
}
