package com.lorviro.base.entity.play

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Directory tree node: files holds child entries of the same type. All fields may be null; isRoot
 * and isSubRoot are var, so they can change after parsing.
 */
data class AuthDirList(
    val path: String? = null,
    val storageType: Int? = null,
    val uname: String? = null,
    val address: String? = null,
    val comment: String? = null,
    val type: Int? = null,
    val proto: String? = null,
    val username: String? = null,
    val port: Int? = null,
    val cloudStorageType: Int? = null,
    val filename: String? = null,
    @SerializedName("is_dir")
    val isDir: Boolean? = null,
    var isRoot: Boolean? = null, //是否是根目录
    var isSubRoot: Boolean? = null,  //子目录
    val files: List<AuthDirList>? = null,
    // Local state of the subtitle folder picker; not part of the server's answer.
    var isSelected: Boolean = false,
    var isChecked: Boolean = false,
    val groupTitle: String? = null,
    var expanded: Boolean = false,
    var selectable: Boolean = false,
    val isGroup: Boolean = false,
    val children: List<AuthDirList>? = null,
) : Serializable {
    /** The name shown for this entry: its file name, else the last part of its path. */
    fun displayName(): String = filename?.takeIf { it.isNotEmpty() } ?: path?.trimEnd('/')?.substringAfterLast('/').orEmpty()
}
