/*
 * Wraps an update-check reply as a code, a message and UpdateAppInfo data.
 */
package com.lorviro.base.entity.config

import java.io.Serializable

data class CheckUpdateModel(
    val code: Int,
    val msg: String,
    val data: UpdateAppInfo
):Serializable
