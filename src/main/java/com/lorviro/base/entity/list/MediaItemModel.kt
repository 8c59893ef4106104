/*
 * Carries a total count, mdbName, mdbCategory and dir, a list of MediaItemList entries and a list
 * of JumpItem entries, all nullable.
 */
package com.lorviro.base.entity.list

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MediaItemModel(
    val total: Int? = null,
    @SerializedName("mdb_name")
    var mdbName: String? = null,
    @SerializedName("mdb_category")
    var mdbCategory: String? = null,
    var dir: String? = null,
    val list: MutableList<MediaItemList>? = null,
    @SerializedName("jump_list")
    val jumpList: MutableList<JumpItem>? = null,
) : Serializable {
    override fun toString(): String {
        return "MediaItemModel(total=$total, mdbName=$mdbName, mdbCategory=$mdbCategory, dir=$dir, list=$list, jumpList=$jumpList)"
    }
}
