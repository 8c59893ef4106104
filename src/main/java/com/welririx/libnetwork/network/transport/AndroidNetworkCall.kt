/*
 * A network call that execute runs to an AndroidTransportResponse, and that cancel can stop.
 */
package com.welririx.libnetwork.network.transport

interface AndroidNetworkCall {
    fun execute(): AndroidTransportResponse

    fun cancel()
}
