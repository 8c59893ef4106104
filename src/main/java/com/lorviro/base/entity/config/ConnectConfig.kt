/*
 * Groups heartbeat, dial, pool, log and STUN settings nested in ApplyServer, with every field
 * defaulting to null.
 */
package com.lorviro.base.entity.config

data class ConnectConfig(
    val heartbeatInterval: Long? = null,
    val heartbeatTimeout: Long? = null,
    val dialServerTimeout: Long? = null,
    val dialServerKeepAlive: Long? = null,
    val poolCount: Long? = null,
    val logLevel: String? = null,
    val stunServer: String? = null
)
