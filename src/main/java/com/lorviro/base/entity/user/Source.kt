/*
 * Serializable source record; Gson maps the snake_case JSON keys source_id and source_name onto
 * the ID and name.
 */
package com.lorviro.base.entity.user

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Source(
    val source: String,
    @SerializedName("source_id")
    val sourceID: String,
    @SerializedName("source_name")
    val sourceName: String
) : Serializable
