/*
 * Describes one person's credit on an item, with job, role, order and external ids from snake_case
 * JSON. The job checks upper-case the job before an exact comparison, so case is ignored and a
 * null job makes each check false.
 */
package com.lorviro.base.entity.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.AppGlobals

data class ActorModel(
    @SerializedName("item_guid") val itemGUID: String? = null,
    @SerializedName("person_guid") val personGUID: String? = null,
    val role: String? = null,
    val job: String? = null,
    val order: Long? = null,
    @SerializedName("department") val department: String? = null,
    @SerializedName("trim_id") val trimID: String? = null,
    @SerializedName("imdb_id") val imdbID: String? = null,
    @SerializedName("tmdb_id") val tmdbID: Long? = null,
    @SerializedName("douban_id") val doubanID: Long? = null,
    @SerializedName("lan") val lan: String? = null,
    val name: String? = null,
    @SerializedName("original_name") val originalName: String? = null,
    @SerializedName("alsoknow_as") val alsoKnowAs: String? = null,
    val biography: String? = null,
    @SerializedName("known_for_department") val knownForDepartment: String? = null,
    @SerializedName("profile_path") val profilePath: String? = null,
    val gender: Long? = null
) : Serializable {

    fun profileImageUrl(): String {
        return AppGlobals.buildImageUrl(profilePath)
    }


    fun isActor():Boolean{
        // ActorListModel.sortListData relies on this check to keep only actors when the type is
        // "Season".
        return  job?.uppercase() == "ACTOR"
    }
    fun isDirector():Boolean{
        return job?.uppercase() == "DIRECTOR"
    }
    fun isScreenplay():Boolean{
        // Two job names count here, so both "Screenplay" and "writer" return true.
        return job?.uppercase() == "SCREENPLAY" || job?.uppercase() == "WRITER"
    }
}
