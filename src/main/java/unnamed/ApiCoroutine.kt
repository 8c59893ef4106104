/*
 * Wraps one network request as a suspend function of a CoroutineScope, where caseId picks the
 * endpoint and mediaId is its single string input. invoke ignores the scope and defers to run,
 * which returns whatever the chosen API call returns, typed as Any?. Values 0 to 14 each pick a
 * specific call, and any other caseId, negatives included, falls through to getServerPaths.
 * Depending on the endpoint, the string is passed bare or wrapped in a request object.
 */
package unnamed

import com.lorviro.base.entity.config.FnAddressParams
import com.lorviro.base.entity.media.MediaQuitRequest
import com.lorviro.base.entity.media.PlayQualityRequest
import com.lorviro.base.entity.media.RemovePlayRequest
import com.lorviro.base.entity.media.SubtitleListRequest
import com.lorviro.base.entity.media.TranscodeStatisRequest
import java.util.HashMap

class ApiCoroutine(val mediaId: String, val caseId: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {

    /**
     * The continuation is accepted but dropped, so only mediaId and caseId are kept.
     */
    constructor(mediaId: String, completion: kotlin.coroutines.Continuation<*>?, caseId: Int) : this(mediaId, caseId)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? = run()

    suspend fun run(): Any? {
        return when (caseId) {
            // Only this case goes through NetworkHolder.api instead of NetworkClient.getApi(): the
            // P2P visit info of an FN id.
            0 -> NetworkHolder.api.getVisitInfo(FnAddressParams(mediaId))
            1 -> NetworkClient.getApi().getLoginByCode(mediaId)
            2 -> NetworkClient.getApi().deletePlayRecord(RemovePlayRequest(mediaId))
            3 -> NetworkClient.getApi().getEpisodeList(mediaId)
            4 -> NetworkClient.getApi().getItemDetail(mediaId)
            5 -> NetworkClient.getApi().getActorDetail(mediaId)
            6 -> {
                // getActorList receives a fresh, empty map next to mediaId, built anew on each
                // run.
                val hashMap = HashMap<String, Any>()
                NetworkClient.getApi().getActorList(mediaId, hashMap)
            }

            7 -> NetworkClient.getApi().getSeasonList(mediaId)
            8 -> NetworkClient.getApi().getMediaStreamInfo(mediaId)
            9 -> NetworkClient.getApi().quitMedia(MediaQuitRequest(mediaId))
            10 -> NetworkClient.getApi().getPlayQuality(PlayQualityRequest(mediaId))
            11 -> NetworkClient.getApi().reportTranscodeStatis(TranscodeStatisRequest(mediaId))
            12 -> NetworkClient.getApi().getCountryTags(mediaId)
            13 -> NetworkClient.getApi().getGenres(mediaId)
            14 -> NetworkClient.getApi().searchMedia(mediaId)
            else -> NetworkClient.getApi().getServerPaths(SubtitleListRequest(mediaId))
        }
    }
}
