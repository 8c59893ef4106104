/*
 * Holds one jump entry that Gson fills from fv_guid and base_name; both fields are optional and
 * default to null.
 */
package com.lorviro.base.entity.list

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JumpItem(
    @SerializedName("fv_guid")
    val fvGuid: String? = null,
    @SerializedName("base_name")
    val baseName: String? = null
): Serializable {
    override fun toString(): String {
        return "JumpItem(fvGuid=$fvGuid, baseName=$baseName)"
    }
}
