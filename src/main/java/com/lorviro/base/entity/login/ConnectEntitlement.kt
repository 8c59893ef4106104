/*
 * Holds an entitlement's type string and end time, both nullable and null by default.
 */
package com.lorviro.base.entity.login

data class ConnectEntitlement(
    val type:String? = null,
    val endTime: Long? = null
)
