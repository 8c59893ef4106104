/*
 * Converts transport headers and protocols into OkHttp types. Headers keep their order and
 * duplicates; UNKNOWN and HTTP/0.9 fall back to HTTP/1.1, and HTTP/3 maps to OkHttp's QUIC
 * constant.
 */
@file:JvmName("RustTerminalInterceptorKt")

package com.welririx.libnetwork.network.transport

import okhttp3.Headers
import okhttp3.Protocol

internal fun List<AndroidTransportHeader>.toOkHttpHeaders(): Headers =
    Headers.Builder().apply {
        forEach { add(it.name, it.value) }
    }.build()

internal fun AndroidTransportProtocol.toOkHttpProtocol(): Protocol = when (this) {
    AndroidTransportProtocol.UNKNOWN -> Protocol.HTTP_1_1
    AndroidTransportProtocol.HTTP_09 -> Protocol.HTTP_1_1
    AndroidTransportProtocol.HTTP_10 -> Protocol.HTTP_1_0
    AndroidTransportProtocol.HTTP_11 -> Protocol.HTTP_1_1
    AndroidTransportProtocol.HTTP_2 -> Protocol.HTTP_2
    AndroidTransportProtocol.HTTP_3 -> Protocol.QUIC
}
