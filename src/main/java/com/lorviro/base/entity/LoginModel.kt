/*
 * Serializable login result with nullable status, token and valid fields; the companion holds four
 * status strings to compare against.
 */
package com.lorviro.base.entity

import java.io.Serializable

data class LoginModel(
    val status: String? = null,
    val token: String? = null,
    val valid: Boolean? = null
) : Serializable {

    companion object {
        const val SUCCESS = "Success"
        const val PENDING = "Pending"
        const val EXPIRED = "Expired"
        const val INVALID = "Invalid"
    }
}
