/*
 * The first commit's versions of members of ResetMediaHandler that the build does not hold as they
 * were (invoke), kept out of the build (see the README): the built ResetMediaHandler has its own
 * invoke; they need names that exist nowhere here, or that the tree's classes lack or hide: sn0,
 * ResetMediaCoroutine, Companion, setMediaGuid, setAudioGuid, setAudioIndex, isReset,
 * setSubtitleGuid, setSubtitleIndex, getSubtitle. It keeps the class's first-commit name.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.play.ResetMediaModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.tv.modules.media.player.PlayerViewModel
import java.io.Serializable

class ResetMediaHandler private constructor(
    val mode: Int,
    val payload: Serializable,
    val viewModel: PlayerViewModel,
    val index: Int
) : ry<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        when (mode) {
            0 -> {
                val audioStream = payload as AudioStream
                val response = result as BaseResponse<*>
                // For audio the coroutine is always started, with 1 as its last argument, before
                // the controller is updated.
                sn0.H0(viewModel.viewModelScope, null, ResetMediaCoroutine(viewModel, audioStream, null, 1), 3)
                // The view model's playModel must already be set; a null one throws here.
                val playModel = viewModel.playModel!!
                val mediaGUID = playModel.mediaGUID
                val guid = audioStream.guid
                val instance = VideoDataController.Companion.getInstance()
                instance.setMediaGuid(mediaGUID)
                instance.setAudioGuid(guid)
                instance.setAudioIndex(index)
                // A null data field passes null to onMediaReset; otherwise a copy with isReset
                // true is sent, and the response's own object is left as it was.
                val resetMediaModel = response.data as ResetMediaModel?
                viewModel.onMediaReset(resetMediaModel?.copy(isReset = true))
            }
            else -> {
                val subtitleStream = payload as SubtitleStream
                val response2 = result as BaseResponse<*>
                NetworkHelper.debug("resetSubtitle", "success")
                // Closing a subtitle leaves the stored subtitleGUID as it was; only an opened
                // subtitle writes its GUID into the current playInfo.
                if (!subtitleStream.close) {
                    val playInfoModel = AppState2.playbackState().playInfo
                    if (playInfoModel != null) {
                        val subtitleGuid = subtitleStream.guid
                        playInfoModel.subtitleGUID = subtitleGuid
                    }
                }
                val playModel = viewModel.playModel!!
                val mediaGUID = playModel.mediaGUID
                val guid = subtitleStream.guid
                val external = subtitleStream.isExternal
                val pgs = subtitleStream.isPgs
                val instance = VideoDataController.Companion.getInstance()
                instance.setMediaGuid(mediaGUID)
                instance.setSubtitleGuid(guid)
                instance.setSubtitleIndex(index)
                // The controller's subtitle entry also gets the external and PGS flags, alongside
                // the GUID and index set just above.
                instance.getSubtitle().setExternal(external)
                instance.getSubtitle().setPgs(pgs)
                // -1 means no subtitle track is selected
                if (index != -1) {
                    // Unlike the audio path, the subtitle coroutine (last argument 2) runs only
                    // when the index is not -1.
                    sn0.H0(viewModel.viewModelScope, null, ResetMediaCoroutine(viewModel, subtitleStream, null, 2), 3)
                }
                val resetMediaModel = response2.data as ResetMediaModel?
                viewModel.onMediaReset(resetMediaModel?.copy(isReset = true))
            }
        }
        // Returns Unit in both modes.
        return Unit
    }
}
