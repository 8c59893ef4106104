/*
 * Holds two nullable version strings, version and mediasrvVersion.
 */
package com.lorviro.base.entity.config

import java.io.Serializable

data class VersionInfoModel(
    val version: String?,
    val mediasrvVersion: String?
) : Serializable
