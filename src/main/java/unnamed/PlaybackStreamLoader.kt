/*
 * After a fixed delay, refetches stream info when the current state has no qualities, then
 * publishes it to the listener's view model and the main event bus. With new info in hand, it
 * either restores the audio and subtitle chosen by index in the play model, or re-posts the
 * state's own selections for direct-play cases. Last, it hands the quality list to the bitrate
 * selector unless the state is in direct-link play.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Requests the stream info again when the current one has no qualities yet, then re-applies
 * the selected audio and subtitle tracks and the quality list.
 */
internal suspend fun StreamRefreshTask.loadStreamInfo(playInfo: PlayInfoModel, viewModel: PlayerViewModel) {
    // The checks below run only after this wait, so a state that gained qualities in the meantime
    // skips the refetch.
    delay(3000L)
    // isRefreshing is set just before the fetch and cleared after it, so an overlapping call
    // returns here instead of fetching twice.
    if (isRefreshing) return

    if ((mState as PlayerState).streamInfo?.qualities?.isNotEmpty() == true) return

    isRefreshing = true

    // Missing guids are sent as empty strings rather than stopping the refresh.
    val itemId = playInfo.guid ?: ""
    val mediaId = playInfo.mediaGUID ?: ""
    val response = viewModel.fetchStreamInfo(itemId, mediaId, true)
    isRefreshing = false

    // A no-permission error ends here without calling handleMissingQualities, unlike a null or
    // empty quality list.
    if (response.errorCode == VideoErrorType.TRIM_ERROR_STRM_NO_PERMISSION.code) return

    val updatedStreamInfo = response.data
    val updatedQualities = updatedStreamInfo?.qualities
    if (updatedQualities.isNullOrEmpty()) {
        handleMissingQualities()
        return
    }

    if (updatedStreamInfo == null) return

    // Without a listener the new info is neither emitted nor announced, but tracks and qualities
    // are still applied below.
    val listener = streamInfoListener as StreamInfoListener?
    if (listener != null) {
        val listenerViewModel = listener.viewModel as PlayerViewModel
        listenerViewModel.viewModelScope.launch {
            listenerViewModel.emitStreamInfo(updatedStreamInfo)
        }
        EventBus2.mainBus().dispatch(StreamInfoUpdatedEvent)
    }

    delay(300L)

    val state = mState as PlayerState
    // Tracks are restored from the play model's saved indices only when the stream is neither an
    // original direct link nor directly playable, and not in direct-link play.
    if (!state.isOriginalDirectLink() && !state.isDirectPlayable()) {
        val needsDirectLinkPlay = state.isDirectLinkPlay()
        val playModelCopy = state.playModel
        if (!needsDirectLinkPlay && playModelCopy != null) {
            val audioStreams = updatedStreamInfo.audioStreams
            val audioIndex = playModelCopy.audioIndex?.toInt()
            // A stream matches only when its index equals the saved one and is non-null, so a null
            // saved index selects nothing; for example, audioIndex 2 picks the stream whose index
            // is 2.
            val selectedAudio = audioStreams?.find { it.index == audioIndex && it.index != null }
            if (selectedAudio != null) {
                state.playInfo?.audioGUID = selectedAudio.guid
                state.currentAudio = selectedAudio
                EventBus2.mainBus().dispatch(AudioChangedEvent(selectedAudio))
                VideoDataController.getInstance().apply {
                    setMediaGuid(playModelCopy.mediaGUID)
                    setAudioGuid(selectedAudio.guid)
                    setAudioIndex(selectedAudio.index ?: -1)
                }
            }
            val subtitleStreams = updatedStreamInfo.subtitleStreams
            val subtitleIndex = playModelCopy.subtitleIndex?.toInt()
            val selectedSubtitle = subtitleStreams?.find { it.index == subtitleIndex && it.index != null }
            if (selectedSubtitle != null) {
                state.playInfo?.subtitleGUID = selectedSubtitle.guid
                AppUtils.getSecondaryScope().applySubtitle(selectedSubtitle)
                VideoDataController.getInstance().apply {
                    setMediaGuid(playModelCopy.mediaGUID)
                    setSubtitleGuid(selectedSubtitle.guid)
                    setSubtitleIndex(selectedSubtitle.index ?: -1)
                    subtitle.setExternal(selectedSubtitle.isExternal)
                    subtitle.setPgs(selectedSubtitle.isPgs)
                }
            }
        }
    } else {
        // In the direct cases, the state's own audio and subtitle picks are posted again on the
        // player bus instead.
        val audioStream = state.findAudioStream()
        if (audioStream != null) {
            EventBus2.playerBus().dispatch(AudioSelectEvent(audioStream))
        }
        val subtitle = state.findSubtitle(null)
        if (subtitle != null) {
            EventBus2.playerBus().postSubtitle(subtitle)
        }
    }

    // Inside this branch the second argument is always false.
    if (!state.isDirectLinkPlay()) {
        (bitrateController as QualitySelector?)?.setQualities(
            updatedStreamInfo.qualities ?: emptyList(),
            state.isDirectLinkPlay()
        )
    }
}
