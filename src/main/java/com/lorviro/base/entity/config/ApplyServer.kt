/*
 * Holds server address, protocol and log settings, all nullable with null defaults, plus a nested
 * ConnectConfig.
 */
package com.lorviro.base.entity.config

data class ApplyServer(
    val ip: String? = null,
    val port: Long? = null,
    val t: String? = null,
    val protocol: String? = null,
    val logLevel: String? = null,
    val s: String? = null,
    val r: String? = null,
    val defaultServer: String? = null,
    val connectConfig: ConnectConfig? = null
)
