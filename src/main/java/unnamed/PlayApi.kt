/*
 * The play calls of the media server used by the player screen.
 */
package unnamed

import com.lorviro.base.entity.media.PlayInfoRequest
import com.lorviro.base.entity.params.ResetAudioReqParams
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.network.BaseResponse

object PlayApi {
    /** POST play/info for an item and the streams to use; empty guids let the server choose. */
    @JvmStatic
    suspend fun getPlayInfo(
        guid: String,
        mediaGuid: String,
        videoGuid: String,
        audioGuid: String,
        subtitleGuid: String,
    ): BaseResponse<PlayInfoModel> =
        NetworkHolder.api.getPlayInfo(PlayInfoRequest(guid, mediaGuid, videoGuid, audioGuid, subtitleGuid))

    /** Asks the server to continue the transcode with another audio track. */
    @JvmStatic
    suspend fun resetAudio(params: ResetAudioReqParams) = NetworkHolder.api.resetMediaAudio(params)
}
