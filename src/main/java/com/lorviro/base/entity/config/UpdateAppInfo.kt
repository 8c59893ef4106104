/*
 * Carries an app update offer: version, message, download url, md5 and forced-upgrade flag.
 */
package com.lorviro.base.entity.config

import java.io.Serializable

data class UpdateAppInfo(
    val versionCode: Int,
    val versionName: String,
    val updateMessage: String,
    val url: String,
    val md5: String,
    val focusUpgrade: Boolean
) : Serializable
