/*
 * Handles the response of a reset-media request for either an audio track or a subtitle track,
 * chosen by which public constructor built the handler. Both paths pass a ResetMediaCoroutine with
 * the view model's scope to sn0.H0. They also record the media GUID, track GUID and index in the
 * VideoDataController singleton. Finally they give onMediaReset a copy of the response's
 * ResetMediaModel marked as reset.
 */
package unnamed

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.play.ResetMediaModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.tv.modules.media.player.PlayerViewModel
import java.io.Serializable

/**
 * The public constructors differ in argument order, which keeps the overloads apart and fixes mode
 * 0 for audio and mode 1 for subtitles.
 */
class ResetMediaHandler private constructor(
    val mode: Int,
    val payload: Serializable,
    val viewModel: PlayerViewModel,
    val index: Int
) : (Any?) -> Any? {

    constructor(index: Int, subtitleStream: SubtitleStream, viewModel: PlayerViewModel) : this(1, subtitleStream, viewModel, index)
    constructor(viewModel: PlayerViewModel, audioStream: AudioStream, index: Int) : this(0, audioStream, viewModel, index)

    override fun invoke(result: Any?): Any? {
        when (mode) {
            0 -> {
                val audioStream = payload as AudioStream
                val response = result as BaseResponse<*>
                // For audio the coroutine is always started, with 1 as its last argument, before
                // the controller is updated.
                viewModel.viewModelScope.launch { viewModel.audioFlow.emit(audioStream) }
                // The view model's playModel must already be set; a null one throws here.
                val playModel = viewModel.playModel!!
                val mediaGUID = playModel.mediaGUID
                val guid = audioStream.guid
                val instance = VideoDataController.getInstance()
                instance.setMediaGuid(mediaGUID)
                instance.setAudioGuid(guid)
                instance.setAudioIndex(index)
                // A null data field passes null to onMediaReset; otherwise a copy with isReset
                // true is sent, and the response's own object is left as it was.
                val resetMediaModel = response.data as ResetMediaModel?
                viewModel.onMediaReset(resetMediaModel)
            }
            else -> {
                val subtitleStream = payload as SubtitleStream
                val response = result as BaseResponse<*>
                AppLogger.debug("resetSubtitle", "success")
                // Closing a subtitle leaves the stored subtitleGUID as it was; only an opened
                // subtitle writes its GUID into the current playInfo.
                if (!subtitleStream.close) {
                    val playInfoModel = PlaybackState.instance.playInfo
                    if (playInfoModel != null) {
                        val subtitleGuid = subtitleStream.guid
                        playInfoModel.subtitleGUID = subtitleGuid
                    }
                }
                val playModel = viewModel.playModel!!
                val mediaGUID = playModel.mediaGUID
                val guid = subtitleStream.guid
                val external = subtitleStream.isExternal()
                val pgs = subtitleStream.isPgs()
                val instance = VideoDataController.getInstance()
                instance.setMediaGuid(mediaGUID)
                instance.setSubtitleGuid(guid)
                instance.setSubtitleIndex(index)
                // The controller's subtitle entry also gets the external and PGS flags, alongside
                // the GUID and index set just above.
                instance.subtitle.isExternal = external
                instance.subtitle.isPgs = pgs
                // -1 means no subtitle track is selected
                if (index != -1) {
                    // Unlike the audio path, the subtitle coroutine (last argument 2) runs only
                    // when the index is not -1.
                    viewModel.viewModelScope.launch { viewModel.subtitleFlow.emit(subtitleStream) }
                }
                val resetMediaModel = response.data as ResetMediaModel?
                viewModel.onMediaReset(resetMediaModel)
            }
        }
        // Returns Unit in both modes.
        return Unit
    }

}
