/*
 * This builds play request parameters from the play info, the caller's media guid and start time,
 * the current subtitle choice and the tone-map mode. It then passes them to
 * NetworkClient.requestWithCallbacks, together with a PlayerCallbackDispatcher and a
 * PlayResponseHandler. The private extension properties below wrap getters so the body reads as
 * plain property access.
 */
package unnamed

import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.params.PlayPlayReqParams
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlin.jvm.internal.Ref

suspend fun playRequest(
    playInfo: PlayInfoModel,
    outMediaGuid: Ref.ObjectRef<String>,
    outStartTime: Ref.LongRef,
    outStreamInfo: Boolean,
    currentQuality: PlayQualityModel,
    playerViewModel: PlayerViewModel,
    playWhenReady: Boolean,
    isBottomSettingDisplayed: Boolean?,
    previousQuality: PlayQualityModel,
    outPlaying: Ref.ObjectRef<Boolean>,
    outSeekPending: Boolean
) {
    // A null media guid is sent as an empty string instead of being left out.
    val videoDefinitionId = playInfo.mediaGUID?:""
    // Both Ref holders are read once, when the call is made, so later writes to them do not change
    // this request.
    val mediaGuid = outMediaGuid.element
    val startTime = outStartTime.element
    val startTimestamp= playInfo.startTimestamp
    val videoStreamGuid = playInfo.videoGUID
    val audioStreamGuid = playInfo.audioGUID
    val extendedAudioChannelLayout = PlaybackState.lock
    // An external subtitle file that can be used is sent as an empty subtitle stream id
    val selectedSubtitle: SubtitleStream? = AppUtils.secondaryScope.selectedSubtitle
    val subtitleStreamGuid = if (selectedSubtitle != null && selectedSubtitle.isExtraFileUseful(AppUtils.secondaryScope.extraFileContext())) "" else playInfo.subtitleGUID
    // The flag is sent as an integer: MapToSdr gives 1, and every other tone-map mode gives 0.
    val useSdrToneMapping = if (DisplayColorMapper.currentToneMapMode == ToneMapMode.MapToSdr) 1 else 0
    // The arguments are positional, so the order matters: the two nulls sit between the video and
    // audio stream guids, and outStreamInfo comes last.
    val requestData: PlayPlayReqParams = PlayPlayReqParams(videoDefinitionId, mediaGuid, startTime, startTimestamp, videoStreamGuid, null, null, audioStreamGuid, subtitleStreamGuid, useSdrToneMapping, outStreamInfo)
    val callback: PlayerCallbackDispatcher = PlayerCallbackDispatcher(currentQuality,playerViewModel,4)
    // The handler receives the outPlaying holder itself rather than its current value, along with
    // the caller's flags and the previous quality.
    val functionHandler: PlayResponseHandler = PlayResponseHandler(outStreamInfo,playWhenReady,isBottomSettingDisplayed,playerViewModel,previousQuality,outPlaying,outSeekPending)
    val apiServiceBuilder:ApiRequestCoroutine = ApiRequestCoroutine(requestData,null,6)
    NetworkClient.requestWithCallbacks(apiServiceBuilder,callback,functionHandler,false)
}

/** The resume position of the play info (PlayInfoModel.getStartTimestamp). */
private val PlayInfoModel.startTimestamp: Long get() = getStartTimestamp()

/** The shared playback state (AppUtils.getSecondaryScope). */
private val AppUtils.secondaryScope: PlaybackState get() = getSecondaryScope()

/** The subtitle shown now (PlaybackState.currentSubtitle). */
private val PlaybackState.selectedSubtitle: SubtitleStream? get() = currentSubtitle

/** What isExtraFileUseful is asked with: direct play of the media file (PlaybackState.mediaFileInfo). */
private fun PlaybackState.extraFileContext(): Boolean = mediaFileInfo()
