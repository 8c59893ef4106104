/*
 * Holds config values that Gson maps from JSON, taking the recharge fields from snake_case keys,
 * and reads the recharge flag as a Boolean.
 */
package com.lorviro.base.entity.config

import com.google.gson.annotations.SerializedName

data class ConfigValue(
    val fixMovBufferingV1: String?,
    @SerializedName("recharge_url")
    val rechargeUrl: String?,
    @SerializedName("recharge_enabled")
    val rechargeEnabled: String?
) {
    fun getRechargeEnabledBoolean(): Boolean {
        return try {
            // The match ignores case, so "TRUE" gives true, while "yes", "1" or a missing field
            // give false.
            rechargeEnabled?.toBoolean() ?: false
        } catch (_: Exception) {
            false
        }
    }
}
