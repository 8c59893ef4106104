/*
 * Thin suspending wrappers that build request objects, call the API service from NetworkHelper and
 * return its results unchanged. Each function suspends until its call finishes, and any exception
 * reaches the caller because nothing here catches it.
 */
package unnamed

import com.lorviro.base.entity.media.ActorMoiveListRequest
import com.lorviro.base.entity.media.MarkSubtitleRequest
import com.lorviro.base.entity.media.SubtitleDeleteRequest

object SubtitleActionContinuation {
    suspend fun deleteSubtitle(
        mdbGuid: String,
        subtitleGuid: String
    ) =
        NetworkHelper.getApiService().deleteSubtitle(
            SubtitleDeleteRequest(mdbGuid, subtitleGuid)
        )

    /**
     * Sends the two IDs along with the fixed values null, 1 and 200, so every call asks with the
     * same numbers.
     */
    suspend fun loadActorMovies(
        actorMdbGuid: String,
        castGuid: String
    ) =
        NetworkHelper.getApiService().listActorMovies(
            ActorMoiveListRequest(
                actorMdbGuid,
                null,
                castGuid,
                1,
                200
            )
        )

    /**
     * The single language code is wrapped in a one-element list.
     */
    suspend fun markSubtitle(
        mdbGuid: String,
        languageCode: String
    ) =
        NetworkHelper.getApiService().markSubtitle(
            MarkSubtitleRequest(
                mdbGuid,
                listOf(languageCode)
            )
        )

    suspend fun fetchUserSettings(
        settingKey: String,
        targetGuid: String
    ) =
        NetworkHelper.getApiService().getUserSettings(
            hashMapOf("key" to settingKey, "mdb_guid" to targetGuid)
        )

    /**
     * Same as fetchUserSettings: it sends the same key and mdb_guid map to the same call.
     */
    suspend fun fetchUserSettingsAlt(
        settingKey: String,
        targetGuid: String
    ) =
        NetworkHelper.getApiService().getUserSettings(
            hashMapOf("key" to settingKey, "mdb_guid" to targetGuid)
        )
}
