/*
 * Gson-mapped cloud storage account details, all nullable with null defaults; the storage type
 * code decides STRM status, which in turn blanks the masked nickname.
 */
package com.lorviro.base.entity.play

import com.google.gson.annotations.SerializedName
import unnamed.StringUtils

data class CloudStorageInfoModel(
    //dav服务器用户名
    @SerializedName("dav_username")
    val davUsername: String? = null,
    //有效
    val valid: Boolean? = null,
    //禁用
    val disabled: Boolean? = null,
    //网盘类型
    @SerializedName("cloud_storage_type")
    val cloudStorageType: Int? = null,
    //用户名
    @SerializedName("cloud_nick_name")
    val cloudNickName: String? = null,
    //总空间
    val fssize: Long? = null,
    //剩余空间
    val frsize: Long? = null,
    //已使用空间
    val fusize: Long? = null,
    //是否为vip
    @SerializedName("is_vip")
    val isVip: Boolean? = null,
    var isStrmM3u8: Boolean? = null
) {
    fun isStrmType(): Boolean {
        return cloudStorageType == CloudStorageType.STRM.type
    }

    /**
     * STRM entries get an empty name; a null or one-character nickname gives a single star, and
     * two characters give the first character plus a star.
     */
    fun getMaskName(): String {
        if (isStrmType()) {
            return ""
        }
        if (cloudNickName == null) return "*"
        if (cloudNickName.length <= 1) return "*"

        if (cloudNickName.length == 2) return "${cloudNickName.first()}*"
        // The star count covers the inner characters but is capped at three: for a six-character
        // name, starCount = min(6 - 2, 3) = 3.
        val starCount = (cloudNickName.length - 2).coerceAtMost(3)
        val s = StringUtils.repeat(starCount, "*")
        return "${cloudNickName.first()}${s}${cloudNickName.last()}"
    }

}
