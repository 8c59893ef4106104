/*
 * Holds per-request timeout limits in milliseconds for connect, send, send idle, receive idle and
 * the whole exchange; construction rejects any negative value with IllegalArgumentException.
 */
package com.welririx.libnetwork.network.transport

data class AndroidTransportTimeouts(
    val connectMs: Long = 0L,
    val sendMs: Long = 0L,
    val sendIdleMs: Long = 0L,
    val receiveIdleMs: Long = 0L,
    val overallMs: Long = 0L,
) {
    init {
        require(connectMs >= 0L) { "connectMs must be non-negative" }
        require(sendMs >= 0L) { "sendMs must be non-negative" }
        require(sendIdleMs >= 0L) { "sendIdleMs must be non-negative" }
        require(receiveIdleMs >= 0L) { "receiveIdleMs must be non-negative" }
        require(overallMs >= 0L) { "overallMs must be non-negative" }
    }
}
