/*
 * Checks the gate on every request: when it is true, a terminal interceptor built on first use
 * handles the chain; when false, the request proceeds unchanged.
 */
package com.welririx.libnetwork.network.transport

import okhttp3.Interceptor
import okhttp3.Response

internal class RuntimeGatedRustTerminalInterceptor(
    private val nativeEnabled: () -> Boolean,
    private val terminalFactory: () -> Interceptor,
) : Interceptor {
    private val terminal by lazy(terminalFactory)

    override fun intercept(chain: Interceptor.Chain): Response {
        if (nativeEnabled()) {
            return terminal.intercept(chain)
        }
        return chain.proceed(chain.request())
    }
}
