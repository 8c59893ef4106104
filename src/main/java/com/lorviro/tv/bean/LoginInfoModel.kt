/*
 * Groups the nullable login user, server and access code with a mutable map from string keys to
 * user lists, which starts out empty.
 */
package com.lorviro.tv.bean

import com.lorviro.base.entity.user.UserInfoModel

data class LoginInfoModel(
    var loginUser: UserInfoModel? = null,
    var loginServer: VideoServerModel? = null,
    var accessCode : String? = null,
    val sever : MutableMap<String, MutableList<UserInfoModel>> = mutableMapOf()
)
