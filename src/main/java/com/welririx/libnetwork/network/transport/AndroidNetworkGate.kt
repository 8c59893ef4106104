package com.welririx.libnetwork.network.transport

import okhttp3.Dns
import okhttp3.Interceptor

/**
 * Decides per request whether the native (Rust) transport or OkHttp carries it. The native
 * transport and its local proxy are not part of this build, so the gate always lets OkHttp
 * finish the call and reports no proxy.
 */
object AndroidNetworkGate {
    @JvmStatic
    val isNativeProxyActive: Boolean
        get() = false

    /** The last interceptor of a client: hands the request on to OkHttp unchanged. */
    @JvmStatic
    fun runtimeTerminalInterceptor(dns: Dns, allowNative: Boolean): Interceptor =
        Interceptor { chain -> chain.proceed(chain.request()) }
}
