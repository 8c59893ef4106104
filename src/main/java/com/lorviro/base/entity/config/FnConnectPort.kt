/*
 * Optional HTTPS and HTTP port numbers; either is null when not supplied.
 */
package com.lorviro.base.entity.config

data class FnConnectPort(
    val httpsPort: Int? = null,
    val httpPort: Int? = null
)
