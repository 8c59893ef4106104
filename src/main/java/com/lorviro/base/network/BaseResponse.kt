/*
 * Generic response wrapper whose isSuccess is true only when code is present and equals 0.
 */
package com.lorviro.base.network

import java.io.Serializable

data class BaseResponse<T>(
    val code: Int? = null,
    val msg: String? = null,
    val data: T? = null
) : Serializable {
    fun isSuccess(): Boolean {
        return code != null && code == 0
    }
}
