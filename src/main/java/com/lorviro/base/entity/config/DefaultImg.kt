/*
 * Gson-serializable holder mapping the bg_* JSON keys to nullable background image strings for
 * all, movie, TV and other content; absent keys stay null.
 */
package com.lorviro.base.entity.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DefaultImg(
    @SerializedName("bg_all") val bgAll: String? = null,
    @SerializedName("bg_movie") val bgMovie: String? = null,
    @SerializedName("bg_others") val bgOthers: String? = null,
    @SerializedName("bg_tv") val bgTv: String? = null
) : Serializable
