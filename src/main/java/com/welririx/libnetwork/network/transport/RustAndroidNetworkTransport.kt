/*
 * Creates a new single-use native call for every transport request.
 */
package com.welririx.libnetwork.network.transport

class RustAndroidNetworkTransport : AndroidNetworkTransport {
    override fun newCall(request: AndroidTransportRequest): AndroidNetworkCall =
        RustAndroidNetworkCall(request)
}
