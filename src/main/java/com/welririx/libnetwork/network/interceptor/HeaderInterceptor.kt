/*
 * Adds headers from a RequestHeaderProvider to each outgoing OkHttp request, using the
 * constructor's provider or else the global one in RequestHeaderProviders, and never overwriting a
 * header the request already carries.
 */
package com.welririx.libnetwork.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor @JvmOverloads constructor(
    private val headerProvider: RequestHeaderProvider? = null
): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The provider is resolved on every call, so replacing the global provider affects later
        // requests.
        val provider = headerProvider ?: RequestHeaderProviders.provider
        val headers = provider.headers().filter {
            !it.value.isBlank()
        }

        // When every value was blank, the original request passes through unrebuilt.
        if (headers.isEmpty()) {
            return chain.proceed(chain.request())
        }

        val original: Request = chain.request()
        val builder = original.newBuilder()
        headers.forEach { entry ->
            val key = entry.key
            val value = entry.value
            if (original.header(key) == null) {
                builder.header(key, value)
            }
        }

        return chain.proceed(builder.build())
    }
}
