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
                    NetworkClient.api().loginByPassword(params as LoginRequest)
                } else {
                    NetworkClient.api().login(params as LoginRequest)
                }
            }
            1 -> NetworkClient.api().savePlayingRecord(params as PlayingRecordParams)
            2 -> NetworkClient.api().downloadSubtitle(params as SearchDownloadReqParams)
            3 -> NetworkClient.api().preDownloadSubtitle(params as SearchPreDownloadReqParams)
            4 -> NetworkClient.api().searchSubtitles(params as SearchSubtitleReqParams)
            5 -> NetworkClient.api().getStreamInfo(params as StreamInfoParams)
            6 -> NetworkClient.api().startPlay(params as PlayPlayReqParams)
            7 -> NetworkClient.api().resetMediaAudio(params as ResetAudioReqParams)
            8 -> NetworkClient.api().resetMediaQuality(params as PlayQualityReqParams)
            9 -> NetworkClient.api().resetMediaSubtitle(params as ResetSubtitleReqParams)
            10 -> NetworkClient.api().listItems(params as ItemReqParams)
            11 -> NetworkClient.api().setPlayConfig(params as PlayConfig)
            // Only update checks go through UpdateApiHolder rather than NetworkClient.
            12 -> UpdateApiHolder.api.checkUpdate(params as CheckUpdateParams)
            else -> (params as ApiRequestCoroutine).invoke()
        }
    }
}
