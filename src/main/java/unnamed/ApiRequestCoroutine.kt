package unnamed

import com.lorviro.base.entity.config.CheckUpdateParams
import com.lorviro.base.entity.config.StreamInfoParams
import com.lorviro.base.entity.config.VersionInfoModel
import com.lorviro.base.entity.login.LoginRequest
import com.lorviro.base.entity.params.ItemReqParams
import com.lorviro.base.entity.params.PlayPlayReqParams
import com.lorviro.base.entity.params.PlayQualityReqParams
import com.lorviro.base.entity.params.PlayingRecordParams
import com.lorviro.base.entity.params.ResetAudioReqParams
import com.lorviro.base.entity.params.ResetSubtitleReqParams
import com.lorviro.base.entity.params.SearchDownloadReqParams
import com.lorviro.base.entity.params.SearchPreDownloadReqParams
import com.lorviro.base.entity.params.SearchSubtitleReqParams
import com.lorviro.base.entity.play.PlayConfig

// One API call per kind; the params type depends on the kind.
class ApiRequestCoroutine(val params: Any?, val kind: Int) : suspend () -> Any? {

    constructor(params: Any?, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(params, kind)

    /**
     * A cast sender's token when the request is made (null off a cast): a play record goes out with
     * the token its item played under, though a cast under another token switches the client before
     * the request runs.
     */
    private val castToken: String? = if (StaticObjectProvider.isTempService) TextHolder.token else null


    /**
     * A params object of the wrong type for its kind throws ClassCastException when the coroutine
     * runs, not at construction.
     */
    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val versionInfo: VersionInfoModel? = AppContext.versionInfo
                // Servers at version 0.9.5 or newer use loginByPassword. Older ones use the plain
                // login call with the same request.
                if (AppContext.compareVersion(versionInfo?.version, "0.9.5") >= 0) {
                    NetworkClient.getApi().loginByPassword(params as LoginRequest)
                } else {
                    NetworkClient.getApi().login(params as LoginRequest)
                }
            }
            1 -> NetworkClient.getApi().savePlayingRecord(castToken, params as PlayingRecordParams)
            2 -> NetworkClient.getApi().downloadSubtitle(params as SearchDownloadReqParams)
            3 -> NetworkClient.getApi().preDownloadSubtitle(params as SearchPreDownloadReqParams)
            4 -> NetworkClient.getApi().searchSubtitles(params as SearchSubtitleReqParams)
            5 -> NetworkClient.getApi().getStreamInfo(params as StreamInfoParams)
            6 -> NetworkClient.getApi().startPlay(params as PlayPlayReqParams)
            7 -> NetworkClient.getApi().resetMediaAudio(params as ResetAudioReqParams)
            8 -> NetworkClient.getApi().resetMediaQuality(params as PlayQualityReqParams)
            9 -> NetworkClient.getApi().resetMediaSubtitle(params as ResetSubtitleReqParams)
            10 -> NetworkClient.getApi().listItems(params as ItemReqParams)
            11 -> NetworkClient.getApi().setPlayConfig(params as PlayConfig)
            // Only update checks go through NetworkHolder rather than NetworkClient.
            12 -> NetworkHolder.api.checkUpdate(params as CheckUpdateParams)
            else -> (params as ApiRequestCoroutine).invoke()
        }
    }
}
