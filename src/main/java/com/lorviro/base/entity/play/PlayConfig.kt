/*
 * Serializable playback settings holding a guid and opening and ending skip values; Gson reads the
 * skips from snake_case keys, each nullable.
 */
package com.lorviro.base.entity.play

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlayConfig(
    var guid: String? = null,
    /**开头跳过**/
    @SerializedName("skip_opening")
    var skipOpening: Int? = null,

    /**结尾跳过**/
    @SerializedName("skip_ending")
    var skipEnding: Int? = null
) : Serializable
