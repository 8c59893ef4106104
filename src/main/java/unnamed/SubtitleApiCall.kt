/*
 * Picks one network request by mode, builds it from the two string arguments, and returns the
 * untyped result of the chosen API call.
 */
package unnamed

import com.lorviro.base.entity.media.ActorMoiveListRequest
import com.lorviro.base.entity.media.MarkSubtitleRequest
import com.lorviro.base.entity.media.SubtitleDeleteRequest

internal suspend fun subtitleApiCall(
    mode: Int,
    mdbGuid: String,
    id: String
): Any? {
    return when (mode) {
        0 -> {
            val request = SubtitleDeleteRequest(mdbGuid, id)
            NetworkClient.api.deleteSubtitle(request)
        }

        1 -> {
            val request =
                ActorMoiveListRequest(mdbGuid, null, id, 1, 200)
            NetworkClient.api.getActorMovies(request)
        }

        2 -> {
            val request = MarkSubtitleRequest(mdbGuid, listOf(id))
            NetworkClient.api.markSubtitle(request)
        }

        else -> {
            // Any mode outside 0 to 2, including negatives, lands here; mdbGuid is sent under
            // "key" and id under "mdb_guid".
            val params = hashMapOf<String, Any>("key" to mdbGuid, "mdb_guid" to id)
            NetworkClient.api.getUserSettings(params)
        }
    }

}
