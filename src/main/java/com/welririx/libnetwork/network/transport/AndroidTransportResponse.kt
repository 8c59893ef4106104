/*
 * Describes a received transport response: request identity, status, headers, protocol, redirect
 * hops and an optional body stream, and it is closeable. Header lookup ignores case and returns
 * the last match, so a repeated header yields its later value.
 */
package com.welririx.libnetwork.network.transport

import java.io.Closeable
import java.io.InputStream

interface AndroidTransportResponse : Closeable {
    val requestMethod: AndroidTransportMethod
    val requestUrl: String
    val statusCode: Int
    val message: String?
    val headers: List<AndroidTransportHeader>
    val protocol: AndroidTransportProtocol
    val remoteAddress: String?
    val redirects: List<AndroidTransportRedirectHop>
    val certDecision: Int
    val certReason: Int
    val bodyStream: InputStream?

    fun header(name: String): String? = headers.lastOrNull { it.name.equals(name, ignoreCase = true) }?.value
}
