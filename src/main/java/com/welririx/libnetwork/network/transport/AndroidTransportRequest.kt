/*
 * Describes one outbound transport request; the header list and body are copied on construction,
 * so later changes the caller makes to its own list or array cannot alter the request.
 */
package com.welririx.libnetwork.network.transport

class AndroidTransportRequest(
    val method: AndroidTransportMethod,
    val url: String,
    headers: List<AndroidTransportHeader> = emptyList(),
    body: ByteArray? = null,
    val timeouts: AndroidTransportTimeouts = AndroidTransportTimeouts(),
    val redirects: AndroidTransportRedirects = AndroidTransportRedirects(),
    val connectOverride: AndroidTransportConnectOverride? = null,
    val localDnsCandidates: AndroidTransportLocalDnsCandidates? = null,
    val isCancelled: (() -> Boolean)? = null,
    val trustAllCertificates: Boolean = false,
) {
    val headers: List<AndroidTransportHeader> = headers.toList()

    private val ownedBody = body?.copyOf()

    /**
     * Each read returns a fresh copy, so mutating the returned array never touches the stored
     * bytes.
     */
    val body: ByteArray?
        get() = ownedBody?.copyOf()

    init {
        require(!url.isBlank()) { "url must not be blank" }
    }
}
