/*
 * Serializable user profile that Gson fills through the mapped key names; token is mutable and
 * defaults to null, so it can be assigned after parsing.
 */
package com.lorviro.base.entity.user

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserInfoModel(
    val guid: String,
    val username: String,
    val lan: String,
    @SerializedName("audio_lan")
    val audioLan: String? = null,
    @SerializedName("is_admin")
    val isAdmin: Int,
    @SerializedName("last_login_time")
    val lastLoginTime: Long, // 用户上次登录时间
    var token: String? = null
) : Serializable {

    /**
     * Only an isAdmin of exactly 1 counts as manager; 0 or any other value gives false.
     */
    fun isManager(): Boolean {
        return isAdmin == 1
    }
}
