/*
 * Receives values from several flows on the player screen and routes each one either to the player
 * UI or to shared playback state. The constructor's mode decides how the value is cast and
 * handled. Mode 0 turns a play error into the matching error view, toast or panel. Modes 1 to 3
 * store media, play and stream info in AppState2's playback state and push them to the
 * TrimPlayerView. Modes 4 to 6 forward audio, subtitle and quality picks to PlayerActivity. Any
 * other mode may restart playback.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.R
import com.lorviro.tv.bean.DLNAModel
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.databinding.ActivityPlayerBinding
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.widgets.play.TrimPlayerView
import com.lorviro.tv.widgets.play.status.PlayerErrorView

/**
 * Implements tt<Any?>, so every value arrives as Any? and is cast according to mode; a value of
 * the wrong type for the mode throws ClassCastException.
 */
class PlayerEventCollector(
    val activity: PlayerActivity,
    val mode: Int
) : Emitter {
    override suspend fun emit(value: Any?) {
        // Kept as a lambda so the activity's binding is looked up at each use rather than once,
        // which means the binding must exist whenever a value arrives.
        val binding = { activity.getViewBinding() }
        // mode selects which player flow this collector is attached to
        when (mode) {
            0 -> {
                val playErrorModel = value as PlayErrorModel
                NetworkHelper.warn("playErrorCollect", "playErrorCode=" + playErrorModel.getCode() + ", playErrorMsg=" + playErrorModel.getMsg())
                // A lost network takes priority over any error code, so the user sees the
                // no-network message with a retry button (PlayerErrorCallback action 2) whatever
                // the code was.
                if (AppUtils.isNetworkUnavailable(activity)) {
                    val trimPlayerView = binding().trimPlayerView
                    TrimPlayerView.showErrorMessage(
                        trimPlayerView,
                        trimPlayerView.context.getString(R.string.network_unavailable),
                        trimPlayerView.context.getString(R.string.retry),
                        PlayerErrorCallback(activity, 2),
                        false,
                        R.mipmap.ic_player_no_network,
                        24
                    )
                } else {
                    val code = playErrorModel.getCode()
                    val TRIM_ERROR_NO_VALID_LICENSE = VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE
                    val licenseCode = TRIM_ERROR_NO_VALID_LICENSE.getCode()
                    // A null code or any code other than the license code goes through the
                    // code-specific branches below; only the exact license code shows the license
                    // message with no buttons.
                    if (code == null || code.toInt() != licenseCode) {
                        // In IPTV playback every non-license code goes to showIptvError, so none
                        // of the transcode or decode branches run for IPTV.
                        if (AppState2.playbackState().isIptv()) {
                            binding().trimPlayerView.showIptvError(playErrorModel.getCode())
                        } else if ((playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157443) || (playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157456)) {
                            val message: String
                            // Of the two codes, 68157456 gets the plain GPU-busy text, with the
                            // admin wording for managers. 68157443 either suggests switching to
                            // the original quality or, when only transcoding is allowed, reports
                            // that the video cannot be played.
                            if (playErrorModel.getCode() == null || playErrorModel.getCode()!!.toInt() != 68157443) {
                                // administrators get a dedicated GPU-busy message
                                val userInfo = AppState2.userState().currentUser()
                                if (userInfo != null && userInfo.isManager) {
                                    message = CommonUtils.loadString(AppContext.get(), R.string.gpu_busy_trans_error_for_admin)
                                } else {
                                    message = AppContext.get().getString(R.string.gpu_busy_trans_error)
                                }
                            } else if (!AppState2.playbackState().isTranscodeOnly()) {
                                message = activity.getString(R.string.gpu_busy_trans_error_switch_to_original)
                            } else {
                                message = activity.getString(R.string.transcoding_failed_and_could_not_be_played)
                            }
                            val trimPlayerView = binding().trimPlayerView
                            // The switch button (PlayerErrorAction 7) is offered only when the
                            // original stream may be played; in transcode-only mode the panel has
                            // just the exit callback.
                            val switchAction = if (!AppState2.playbackState().isTranscodeOnly()) PlayerErrorAction(7, activity) else null
                            TrimPlayerView.showTranscodeFail(trimPlayerView, message, switchAction, PlayerActivity.exitCallback(activity), 18)
                        } else if ((playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157450) || (playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157458)) {
                            // 68157450 follows the same rules as 68157443 but uses action 8.
                            // 68157458 always shows the fixed GPU-busy hardware-transcoding
                            // message with no switch option.
                            if (playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157450) {
                                val message: String
                                if (!AppState2.playbackState().isTranscodeOnly()) {
                                    message = activity.getString(R.string.trans_error_switch_to_original)
                                } else {
                                    message = activity.getString(R.string.transcoding_failed_and_could_not_be_played)
                                }
                                val trimPlayerView = binding().trimPlayerView
                                val switchAction = if (!AppState2.playbackState().isTranscodeOnly()) PlayerErrorAction(8, activity) else null
                                TrimPlayerView.showTranscodeFail(trimPlayerView, message, switchAction, PlayerActivity.exitCallback(activity), 18)
                            } else {
                                TrimPlayerView.showTranscodeFail(binding().trimPlayerView, "当前 GPU 繁忙，硬件转码失败，无法播放", null, PlayerActivity.exitCallback(activity), 20)
                            }
                        } else if (playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157457) {
                            val trimPlayerView = binding().trimPlayerView
                            val message = activity.getString(R.string.s_error_gpu_trans, playErrorModel.getMsg())
                            val otherQualityCallback = PlayerErrorCallback(activity, 3)
                            val exitCallback = PlayerActivity.exitCallback(activity)
                            // Loading, controller and other status views are hidden first, so that
                            // only the error view shown below stays visible.
                            trimPlayerView.hideLoading()
                            trimPlayerView.hideController()
                            trimPlayerView.hideStatusViews()
                            // The message embeds the error's msg text. The first button runs
                            // PlayerErrorCallback action 3 to offer another quality, and the last
                            // callback exits the player.
                            PlayerErrorView.show(trimPlayerView.viewBinding.playErrorView, message, "播放其他画质", null, ErrorButtonAction(trimPlayerView, otherQualityCallback, false, 0), exitCallback, 0, 36)
                        } else if ((playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157459) || (playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157465)) {
                            // 68157459 reports that transcoding failed, with only an exit option;
                            // 68157465 is passed on to showHttps with false.
                            if (playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157459) {
                                TrimPlayerView.showTranscodeFail(binding().trimPlayerView, activity.getString(R.string.transcoding_failed_and_could_not_be_played), null, PlayerActivity.exitCallback(activity), 18)
                            } else {
                                binding().trimPlayerView.showHttps(playErrorModel.getCode(), false)
                            }
                        } else if ((playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157447) || (playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157448)) {
                            // Audio and subtitle decode failures only show a short toast and leave
                            // playback and the screen untouched, so the user can pick another
                            // track.
                            if (playErrorModel.getCode() != null && playErrorModel.getCode()!!.toInt() == 68157447) {
                                ToastUtil.showShort(activity.getString(R.string.the_selected_audio_fails_to_decode_please_switch_to_another_audio), false)
                            } else {
                                ToastUtil.showShort(activity.getString(R.string.the_selected_subtitle_fails_to_decode_please_switch_to_another_subtitle), false)
                            }
                        } else if (playErrorModel.getCode() == null || playErrorModel.getCode()!!.toInt() != -6) {
                            val values = VideoErrorType.values()
                            var videoErrorType: VideoErrorType? = null
                            // Linear search for the first VideoErrorType whose code equals the
                            // error code. A null code never matches, so the message falls back to
                            // the unknown-error text.
                            for (candidate in values) {
                                val candidateCode = candidate.getCode()
                                val errorCode = playErrorModel.getCode()
                                if (errorCode != null && candidateCode == errorCode.toInt()) {
                                    videoErrorType = candidate
                                    break
                                }
                            }
                            val message = if (videoErrorType != null) videoErrorType.getMsg(activity) else "未知错误"
                            // Only the STRM no-permission code gets a message with no buttons;
                            // every other type gets the error panel with retry action 4.
                            if (playErrorModel.getCode() == null || playErrorModel.getCode()!!.toInt() != VideoErrorType.TRIM_ERROR_STRM_NO_PERMISSION.getCode()) {
                                binding().trimPlayerView.showErrorPanel(message, PlayerErrorCallback(activity, 4))
                            } else {
                                TrimPlayerView.showErrorMessage(binding().trimPlayerView, message, null, null, false, 0, 62)
                            }
                        } else {
                            val trimPlayerView = binding().trimPlayerView
                            trimPlayerView.showErrorPanel(activity.getString(R.string.video_not_exist), null)
                        }
                    } else {
                        // Reached only when the code equals the no-valid-license code.
                        val trimPlayerView = binding().trimPlayerView
                        val string = TRIM_ERROR_NO_VALID_LICENSE.getMsg(activity)
                        TrimPlayerView.showErrorMessage(trimPlayerView, string, null, null, false, 0, 62)
                    }
                }
            }
            1 -> {
                val playInfoModel = value as PlayInfoModel
                NetworkHelper.debug("viewModel.mediaInfo", "subtitleGUID=" + playInfoModel.getSubtitleGUID())
                // TextUtils.isEmpty is true for both null and "", so a missing subtitle GUID
                // closes the subtitle and any GUID opens it, before the view receives the media
                // info.
                if (TextUtils.isEmpty(playInfoModel.getSubtitleGUID())) {
                    binding().trimPlayerView.getVideoView().getSubtitleController().closeSubtitle()
                } else {
                    binding().trimPlayerView.getVideoView().getSubtitleController().openSubTitle()
                }
                binding().trimPlayerView.setMediaInfo(playInfoModel)
            }
            2 -> {
                // The DLNA update below tolerates a null value, but the playModel assignment
                // further down requires a non-null one.
                val playPlayModel = value as PlayPlayModel?
                val dlnaLogic = activity.dlnaLogic
                val playInfo = AppState2.playbackState().playInfo
                val dlnaModel = dlnaLogic.dlnaState.value as DLNAModel?
                if (dlnaModel != null) {
                    val media = dlnaModel.media
                    dlnaModel.media = media?.copy(
                        playInfo?.guid,
                        playPlayModel?.mediaGUID,
                        playInfo?.item?.title,
                        audioGuid = playPlayModel?.audioGUID,
                        subtitleGuid = playPlayModel?.subtitleGUID
                    )
                    dlnaLogic.refreshMedia()
                }

                val c = AppState2.playbackState()
                c.playModel = playPlayModel!!

                // Finds the first episode whose guid equals the current item's guid and posts a
                // WatchingEvent for it; no event is sent when the list is empty or nothing
                // matches.
                if (!c.episodes.isEmpty()) {
                    val iterator = c.episodes.iterator()
                    var watchingItem: EpisodeItemModel? = null
                    while (true) {
                        if (iterator.hasNext()) {
                            val episode = iterator.next() as EpisodeItemModel
                            if (episode.guid == c.playInfo?.item?.guid) {
                                watchingItem = episode
                                break
                            }
                        } else {
                            break
                        }
                    }
                    if (watchingItem != null) {
                        AppEvents.bus().post(WatchingEvent(watchingItem))
                    }
                }
                // The play record is written only after playModel has been stored, and then the
                // view receives the play model.
                CommonUtils.playRecordManager().record(AppState2.playbackState().playInfo)
                binding().trimPlayerView.setPlayInfo(playPlayModel)
            }
            3 -> {
                val streamInfoModel = value as StreamInfoModel?
                val c = AppState2.playbackState()
                c.streamInfo = streamInfoModel
                // useDirectLink picks the direct-link list over the regular quality list; a null
                // stream info leaves the quality list empty.
                val list = if (c.useDirectLink) streamInfoModel?.getDirectLinkQualities() else streamInfoModel?.getQualities()
                // The shared qualities list is cleared and refilled in place, so old entries never
                // mix in; PlayerUpdatedEvent and refreshQuality run only after the list is
                // complete.
                c.qualityList.clear()
                c.qualityList.addAll(list ?: emptyList())
                AppEvents.bus().post(RefreshEvent)
                c.refreshQuality()
                binding().trimPlayerView.bindInfoViews()
                // The cloud info is set only when the stream info carries it, after the state,
                // quality list and info views have already been updated.
                streamInfoModel?.getCloudStorageInfo()?.let {
                    binding().trimPlayerView.setCloudInfo(it)
                }
            }
            4 -> {
                val audioStream = value as AudioStream
                activity.onAudioStreamSelected(audioStream)
            }
            5 -> {
                val subtitleStream = value as SubtitleStream
                activity.onSubtitleStreamSelected(subtitleStream)
            }
            6 -> {
                val playQualityModel = value as PlayQualityModel?
                if (playQualityModel == null) {
                    AppState2.playbackState().updateQuality(playQualityModel)
                } else if (AppState2.playbackState().needsReload()) {
                    activity.applyQuality(playQualityModel, false, false)
                } else if (AppState2.playbackState().currentQuality == null || AppState2.playbackState().isTranscodeOnly()) {
                    activity.changeQuality(playQualityModel)
                } else if (playQualityModel.isAuto) {
                    // An auto original choice plays the original, passing true only when a
                    // non-original quality is current. An auto transcoded choice made while the
                    // original is playing calls startPlay(..., 30) and then records the quality.
                    // An auto change between transcoded qualities goes through changeQuality.
                    if (playQualityModel.isOriginalQuality) {
                        val currentQuality = AppState2.playbackState().currentQuality
                        activity.playOriginalQuality(playQualityModel, currentQuality != null && !currentQuality.isOriginalQuality)
                    } else if (AppState2.playbackState().currentQuality?.isOriginalQuality ?: false) {
                        val playInfo = AppState2.playbackState().playInfo
                        // Without play info nothing happens here, and the quality is not recorded
                        // either.
                        if (playInfo != null) {
                            PlayerViewModel.startPlay(activity.getViewModel(), playInfo, null, null, 30)
                            AppState2.playbackState().updateQuality(playQualityModel)
                        }
                    } else {
                        activity.changeQuality(playQualityModel)
                    }
                } else {
                    activity.changeQuality(playQualityModel)
                }
            }
            else -> {
                // Any other mode ignores the value. Playback restarts only when a non-original
                // quality is current or only transcoding is allowed. For example, a current
                // quality with isOriginalQuality false restarts, while an original quality outside
                // transcode-only mode does not.
                val currentQuality = AppState2.playbackState().currentQuality
                if ((currentQuality != null && !currentQuality.isOriginalQuality) || AppState2.playbackState().isTranscodeOnly()) {
                    activity.restartPlayback()
                }
            }
        }
    }
}

// ── The player screen's members under the names this collector calls ──

private fun PlayerActivity.getViewBinding(): ActivityPlayerBinding = binding

private fun PlayerActivity.getViewModel(): PlayerViewModel = viewModel

private fun PlayerActivity.onAudioStreamSelected(stream: AudioStream) = applyAudioStream(stream)

private fun PlayerActivity.onSubtitleStreamSelected(stream: SubtitleStream) = applySubtitleStream(stream)

/** Switches to [quality], handing the play info to the player again. */
private fun PlayerActivity.changeQuality(quality: PlayQualityModel) = switchQuality(quality, true)

private fun PlayerActivity.playOriginalQuality(quality: PlayQualityModel, needUpdatePlayInfo: Boolean) =
    switchQuality(quality, needUpdatePlayInfo)

/** Plays the title again from where it is. */
private fun PlayerActivity.restartPlayback() = refreshPlayInfo()

/** Closes the player screen. */
private fun PlayerActivity.Companion.exitCallback(activity: PlayerActivity): () -> Unit = { activity.finish() }

/**
 * A button of the error panel: 2 and 4 retry (the play info goes to the player again), 3 opens the
 * quality panel.
 */
private fun PlayerErrorCallback(activity: PlayerActivity, action: Int): () -> Unit = {
    if (action == 3) activity.binding.trimPlayerView.showResolutionSetting() else activity.refreshPlayInfo()
}

/** The switch-to-original button of a transcoding error (actions 7 and 8): the original quality plays. */
private fun PlayerErrorAction(action: Int, activity: PlayerActivity): () -> Unit = {
    PlaybackState.instance.qualityList.firstOrNull { it.isOriginalQuality }?.let { activity.switchQuality(it, true) }
}

/** A button of the error view that runs [action] and, with [autoClose], hides the view. */
private typealias ErrorButtonAction = ErrorRetryAction

// ── The player view ──

private val TrimPlayerView.viewBinding get() = binding

private fun TrimPlayerView.getVideoView() = videoView

private fun TrimPlayerView.hideLoading() = showLoading(false)

private fun TrimPlayerView.hideController() = hideMainControls()

private fun TrimPlayerView.hideStatusViews() = hideAudioOnlyWave()

/** The stream's info views (float info, seek bar). */
private fun TrimPlayerView.bindInfoViews() = refreshStreamInfo()

/** An error of the source's link: the cloud-drive error panel. */
private fun TrimPlayerView.showHttps(code: Int?, isDirectLink: Boolean) = showDirectPlayError(code ?: 0, isDirectLink)

/** The error panel with one button ([retryText], [retryAction]); [iconRes] 0 is the default icon. */
private fun TrimPlayerView.Companion.showErrorMessage(
    view: TrimPlayerView, message: String, retryText: String?, retryAction: (() -> Unit)?,
    autoRetryClose: Boolean, iconRes: Int, defaults: Int
) = view.showPlayerError(message, retryText, retryAction, autoRetryClose, if (iconRes != 0) iconRes else R.mipmap.ic_player_error2)

/** The transcoding-error layout: the switch button ([switchAction], if any) and back, which exits. */
private fun TrimPlayerView.Companion.showTranscodeFail(
    view: TrimPlayerView, message: String, switchAction: (() -> Unit)?, exitAction: () -> Unit, defaults: Int
) {
    view.showLoading(false)
    view.binding.playErrorView.showError(message, null, null, switchAction, null)
    view.binding.playErrorView.viewBinding.tvBack.setOnClickListener { exitAction() }
}

/** The transcoding-error layout with two actions; [iconRes] 0 is the default icon. */
private fun PlayerErrorView.Companion.show(
    view: PlayerErrorView, message: String?, firstText: String?, secondText: String?,
    firstAction: (() -> Any?)?, secondAction: (() -> Any?)?, iconRes: Int, defaults: Int
) = view.showError(message, firstText, secondText, firstAction, secondAction, if (iconRes != 0) iconRes else R.mipmap.ic_player_error2)

// ── Models and shared state ──

private fun PlayErrorModel.getCode(): Int? = code

private fun PlayErrorModel.getMsg(): String? = msg

private fun VideoErrorType.getCode(): Int = code

private fun PlayInfoModel.getSubtitleGUID(): String? = subtitleGUID

private fun StreamInfoModel.getQualities() = qualities

private fun StreamInfoModel.getDirectLinkQualities() = directLinkQualities

private fun StreamInfoModel.getCloudStorageInfo() = cloudStorageInfo

private val UserInfoModel.isManager: Boolean get() = isManager()

private fun AppUtils.isNetworkUnavailable(context: Context): Boolean = ViewKt.isNetworkUnavailable(context)

/** Only transcoded streams may play (the HDR mapping forces transcoding). */
private fun PlaybackState.isTranscodeOnly(): Boolean = isTranscodeForced()

/** The direct-link quality list is the one in use. */
private val PlaybackState.useDirectLink: Boolean get() = isDirectLinkPlay()

/** The quality lists are rebuilt from the stream info. */
private fun PlaybackState.refreshQuality() = refreshStreams()

/** A quality switch is under way: the new quality is only applied. */
private fun PlaybackState.needsReload(): Boolean = isQualitySwitching

/** Playback starts again with the chosen quality ([defaults]: the quality and option left as they are). */
private fun PlayerViewModel.Companion.startPlay(
    viewModel: PlayerViewModel, info: PlayInfoModel, quality: PlayQualityModel?, option: Boolean?, defaults: Int
) = viewModel.playWithQuality(info, quality)

/** The DLNA state goes to the controller again. */
private fun com.lorviro.tv.modules.media.helper.dlna.DlnaLogic.refreshMedia() = sync()

/** The player's state bus. */
private typealias AppEvents = PlayerEventBus

private fun PlayerEventBus.Companion.bus(): PlayerEventBus = PlayerEventBus.state()
