/*
 * Parameters keyed by fnId, with an optional client signature and timestamp that default to null.
 */
package com.lorviro.base.entity.config

data class FnAddressParams(
    val fnId: String,
    val clientSign: String? = null,
    val timestamp: Long? = null
)
