/*
 * Holds a user's token and display name, both nullable and mutable.
 */
package com.lorviro.tv.bean

data class DlnaUser(
    /**
     * 用户Token
     */
    var token: String? = null,
    /**
     * 用户名称
     */
    var name: String? = null,
)
