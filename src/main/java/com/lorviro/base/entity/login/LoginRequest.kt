/*
 * Holds a username and password, each nullable and null by default.
 */
package com.lorviro.base.entity.login

data class LoginRequest(
    val username: String? = null,
    val password: String? = null
)
