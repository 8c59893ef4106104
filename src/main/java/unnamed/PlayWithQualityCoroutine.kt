/*
 * Starts playback of the title at the chosen resolution and bitrate: POST play/play with the
 * media, video, audio and subtitle guids and the resume position. The returned play model goes to
 * the player through the view model's play flow; a refused request goes to its error flow (when
 * notifyError) after license errors are handled.
 */
package unnamed

import com.lorviro.base.entity.params.PlayPlayReqParams
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

class PlayWithQualityCoroutine(
    private val info: PlayInfoModel,
    private val resolutionRef: Ref.ObjectRef<String>,
    private val bitrateRef: Ref.LongRef,
    private val isStreamAvailable: Boolean,
    private val selectedQuality: PlayQualityModel?,
    private val viewModel: PlayerViewModel,
    private val notifyError: Boolean,
    private val isResetDirectPlay: Boolean?,
    private val quality: PlayQualityModel,
    private val resetRef: Ref.ObjectRef<Boolean>,
    private val useChosenQuality: Boolean,
    completion: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val mediaGuid = info.mediaGUID ?: ""
        // A quality switch keeps the audio and subtitle in use, which the video data holds (the
        // records read it; a local audio switch or a closed subtitle leave the play info as it was):
        // the play info takes them, no subtitle as the records' "_no_display_", which the new
        // play's subtitle pick reads as off.
        if (selectedQuality != null) VideoDataController.getInstance().let {
            info.audioGUID = it.audioGuid ?: info.audioGUID
            info.subtitleGUID = it.subtitleGuid.takeUnless { guid -> guid.isNullOrEmpty() } ?: "_no_display_"
        }
        val params = PlayPlayReqParams(
            mediaGUID = mediaGuid,
            resolution = resolutionRef.element ?: "",
            bitrate = bitrateRef.element,
            startTimestamp = info.item?.watchedTs,
            videoGUID = info.videoGUID,
            audioGUID = info.audioGUID,
            subtitleGUID = info.subtitleGUID,
        )
        val response = try {
            withContext(Dispatchers.IO) { NetworkHolder.api.startPlay(params) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        val model = response?.data
        if (response != null && response.isSuccess() && model != null) {
            // A play of another media (a new title, the next episode) is a first play: it starts
            // past the intro, as the start tip says; another quality of the same media is not.
            model.isFirstPlay = viewModel.playModel?.mediaGUID != mediaGuid
            // As PlayResponseHandler does (observeVideoState): the state listener saves the play
            // record on pause and completion and starts the 30 s record timer once playing.
            viewModel.attachStateListener()
            viewModel.playModel = model
            viewModel.playInfo = info
            val state = PlaybackState.instance
            state.playModel = model
            state.updateQuality(quality)
            // A chosen quality is written into the video data before the player takes the link, as
            // the original-play path does: a non-original one then plays the server's new stream.
            if (selectedQuality != null) {
                VideoDataController.getInstance().apply {
                    this.resolution = resolutionRef.element
                    this.bitrate = bitrateRef.element
                    this.isAutoTranscoding = false
                    this.isOriginal = selectedQuality.isOriginalQuality
                }
                // The chosen row (original and auto keep their flags) becomes the applied quality:
                // the player's resolution tab shows it.
                viewModel.appliedQualityFlow.emit(selectedQuality)
            }
            viewModel.playFlow.emit(model)
            return Unit
        }
        if (viewModel.handleLicenseError(response?.code, response?.msg)) return Unit
        if (notifyError) {
            viewModel.errorFlow.emit(PlayErrorModel(response?.code, response?.msg))
        }
        return Unit
    }
}
