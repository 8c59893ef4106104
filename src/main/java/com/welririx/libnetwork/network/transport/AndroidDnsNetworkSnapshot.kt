package com.welririx.libnetwork.network.transport

/** Android resolver and route facts describing the active network's DNS state. */
data class AndroidDnsNetworkSnapshot(
    val networkId: String?,
    val transports: Set<String> = emptySet(),
    val wifiAccessPoint: String? = null,
    val interfaceName: String? = null,
    val dnsServers: List<String> = emptyList(),
    val domains: String? = null,
    val privateDnsServerName: String? = null,
    val routes: List<String> = emptyList(),
)
