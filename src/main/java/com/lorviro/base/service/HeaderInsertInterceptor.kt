/*
 * OkHttp interceptor that rebuilds each outgoing request's headers before passing it down the
 * chain. It adds Authorization from a token chosen by service kind, a relay-mode cookie, an
 * optional client version and, for non-temp services, the stored access-code headers. A
 * per-request x-skip-access-code flag is read first and then removed, so it is not forwarded.
 */
package com.lorviro.base.service

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import unnamed.AppGlobals
import unnamed.ResultUtils
import unnamed.StringUtils2
import unnamed.ViewVisibility

class HeaderInsertInterceptor(isTempService: Boolean = false, private val appVersion: String? = null) : Interceptor {
    private var mIsTempService: Boolean = isTempService

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // parseBoolean is true only for the text "true" in any letter case; a missing header gives
        // false.
        val isSkipAccessCode = java.lang.Boolean.parseBoolean(original.header("x-skip-access-code"))

        // A temp service with no temp token sends an empty Authorization value.
        val token = if (mIsTempService) {
            ViewVisibility.tempToken ?: ""
        } else ViewVisibility.token
        val builder = original.newBuilder()
            .removeHeader("x-skip-access-code")
            .addHeader("Authorization", token)
            .addHeader("cookie", "mode=relay")
        // A request that carries its own (a play record made under an earlier cast's token) keeps it.
        original.header("Authorization")?.let { builder.header("Authorization", it) }

        // A blank version string adds no header, just as null does.
        if (appVersion != null && !StringUtils2.isBlank(appVersion)) {
            builder.addHeader("X-Trim-Client-Version", appVersion)
        }

        /* Temp services and requests flagged with x-skip-access-code get no stored access-code headers */
        if (!mIsTempService && !isSkipAccessCode) {
            for ((key, value) in AppGlobals.toMap(ResultUtils.accessCodeHeaders).entries) {
                builder.addHeader(key, value)
            }
        }
        return chain.proceed(builder.build())
    }
}
