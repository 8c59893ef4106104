/*
 * Pairs optional stream info with an optional integer error code.
 */
package com.lorviro.base.entity.play

data class StreamInfoWrapper(
    val data: StreamInfoModel? = null,
    val errorCode: Int? = null
)
