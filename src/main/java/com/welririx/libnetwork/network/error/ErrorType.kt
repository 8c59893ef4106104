/*
 * Enumerates network failure kinds, each pairing a numeric code with a string resource that is
 * turned into text through HttpUtil's shared context.
 */
package com.welririx.libnetwork.network.error

import com.welririx.libnetwork.R
import com.welririx.libnetwork.network.HttpUtil

enum class ErrorType(val code: Int, val resourceId: Int) {
    SERVICE_ERROR(503, R.string.service_error),
    ERROR_UNKNOWN(1000, R.string.un_know_error),
    PARSE_ERROR(1001, R.string.parse_error),
    NETWORK_ERROR(1002, R.string.network_error),
    HTTP_ERROR(1003, R.string.http_error),
    SSL_ERROR(1004, R.string.ssl_error),
    TIMEOUT_ERROR(1006, R.string.timeout_error),
    UN_KNOW_HOST(1007, R.string.un_know_host);

    /**
     * Null while HttpUtil.mContext is unset; the resource is looked up again on every read.
     */
    val msg: String?
        get() = HttpUtil.mContext?.getString(resourceId)
}
