/*
 * Candidate connection addresses grouped by kind, each list empty by default, with optional ports;
 * only requestTime is mutable, so it can be set after construction.
 */
package com.lorviro.base.entity.config

data class FnConnectAddressListModel(
    val ddns: List<String> = emptyList(),
    val ipv4: List<String> = emptyList(),
    val ipv6: List<String> = emptyList(),
    val publicIpv4: List<String> = emptyList(),
    val publicIpv6: List<String> = emptyList(),
    val fn: List<String> = emptyList(),

    val port: FnConnectPort? = null,
    var requestTime: Long? = null
)
