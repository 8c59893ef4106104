/*
 * A suspend function object that does one of two jobs, picked by mode. Mode 0 turns the stored
 * network priority and an address list model into a flow of connection attempts. It returns
 * whatever FlowTerminal.firstMatching yields for that flow, or null when there are no addresses.
 * Mode 1 runs an HTTP call through RequestManager, lets the registered mapper rewrite the message,
 * and sends the result to the success or error callback. It routes certificate failures to a
 * main-thread task when a handler exists.
 *
 * Mode 0 of ConnectCoroutine, kept out of the build: nothing constructs it, in the build or in
 * the first commit (VideoServerCollector's ConnectCoroutine(connector, null, 1) is another R8
 * class, ConnectHandlerNames' factory), and it needs the kept-out FnP2pConnector (the FN Connect P2P
 * layer) and NetSettings.store, ConnectFlowBlock, FlowTerminal.firstMatching and
 * ConnectResultPredicate, which exist nowhere here (CollectWrapper is a kept-out kotlinx copy). The
 * built ConnectCoroutine keeps mode 1 (the HTTP request). See the README.
 */
package unnamed

import com.lorviro.base.entity.config.FnConnectAddressListModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.bean.FnNetPriority

class ConnectCoroutine : suspend (Any?) -> Any? {
    constructor(
        source: FnP2pConnector,
        model: FnConnectAddressListModel,
        target: String,
        useHttps: Boolean,
    ) {
        this.mode = 0
        this.source = source
        this.model = model
        this.target = target
        this.useHttps = useHttps
    }

    override suspend fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> connect()
            else -> request()
        }
    }

    private suspend fun connect(): Any? {
        val p2pConnector = source as FnP2pConnector
        val connector = model as FnConnectAddressListModel
        val useCase = target as String
        // The stored ordinal is matched against PUB_NET and FN, and any other value, including an
        // unknown one, falls back to SPEED.
        val netPriority = NetSettings.store.netPriority
        val priority = if (netPriority == FnNetPriority.PUB_NET.ordinal) {
            FnNetPriority.PUB_NET
        } else if (netPriority == FnNetPriority.FN.ordinal) {
            FnNetPriority.FN
        } else {
            FnNetPriority.SPEED
        }
        // IPv4 entries come before IPv6 entries in the combined list.
        val addresses = connector.ipv4 + connector.ipv6
        val publicIpv4 = connector.publicIpv4
        val publicIpv6 = connector.publicIpv6
        val fn = connector.fn
        // A missing port config or port gives an empty string, so port is never null.
        val httpPort = connector.port?.httpPort?.toString() ?: ""
        val httpsPort = connector.port?.httpsPort?.toString() ?: ""
        val port = if (useHttps) httpsPort else httpPort
        // The flow is skipped only when all four address sources are empty, and then connect
        // returns null without trying anything.
        val flow = if (addresses.isEmpty() && publicIpv4.isEmpty() && publicIpv6.isEmpty() && fn.isEmpty()) {
            null
        } else {
            CollectWrapper(
                ConnectFlowBlock(
                    priority, p2pConnector, addresses, port, useHttps, useCase, publicIpv4, publicIpv6, fn, null
                )
            )
        }
        if (flow == null) {
            return null
        }
        return FlowTerminal.firstMatching(flow, ConnectResultPredicate(2, null))
    }

    private suspend fun request(): Any? = null
}
