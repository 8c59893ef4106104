/*
 * Builds an OkHttp HttpLoggingInterceptor with an empty logger lambda, at the library's default
 * level.
 */
package com.welririx.libnetwork.network.interceptor

import okhttp3.logging.HttpLoggingInterceptor

object LogInterceptor {
    fun httpLoggingInterceptor(): HttpLoggingInterceptor {
        // Log lines are discarded.
        return HttpLoggingInterceptor {
        }
    }
}
