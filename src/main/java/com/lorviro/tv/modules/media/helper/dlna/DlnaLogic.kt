/*
 * Receives cast intents on the player screen and keeps the player and the cast sender in step.
 * onCastIntent parses the cast model before and after storing the intent in castState, so
 * castState.pending holds the previous model and castState.current the new one. While no renderer
 * service is bound, it binds one and stops there. A new token, URL or missing guid goes through
 * onServiceConnection, which sets server details and starts the media. Otherwise only the changed
 * subtitle, audio, quality, auto-play and speed values are applied, written into
 * castState.current, and sent to the AVTransport controller by pushMediaInfo.
 */
package com.lorviro.tv.modules.media.helper.dlna

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorviro.dlna.CastAction
import com.lorviro.dlna.DLNARendererService
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.bean.DLNAModel
import com.lorviro.tv.bean.DlnaMedia
import com.lorviro.tv.modules.media.player.PlayerActivity
import org.fourthline.cling.support.model.MediaInfo
import unnamed.AppState2
import unnamed.DlnaCastHolder
import unnamed.BackgroundTask
import unnamed.CommonUtils
import unnamed.ControlChecks
import unnamed.HeaderFilter
import unnamed.KeyUtils
import unnamed.MultiActionCallback
import unnamed.PlaybackCallbacks
import unnamed.ReportUtils
import unnamed.ResponseCallback
import unnamed.SubtitleApi
import unnamed.SwitchedAction
import unnamed.TextHolder
import unnamed.PlaybackState
import unnamed.PlaySettingsStore

/**
 * Registered as a lifecycle observer so that onDestroy can release the service binding along with
 * the screen.
 */
class DlnaLogic(context: PlayerActivity, val videoView: TrimVideo) :
    DefaultLifecycleObserver {
    /**
     * Nullable, and every use below checks it, so setting it to null turns off player updates
     * while model bookkeeping and pushes still run.
     */
    var playerController: PlaybackCallbacks? = PlaybackCallbacks(0, context)

    /**
     * The code reads the bound renderer service from current, the activity from payload and the
     * ServiceConnection from listener; current stays null until a service is bound.
     */
    val serviceBinder: DlnaCastHolder = DlnaCastHolder(context)

    /**
     * payload keeps the latest cast Intent, pending the model parsed before it was stored and
     * current the model parsed after.
     */
    val castState = DlnaCastHolder(6, false)

    /**
     * Holds the bindService result so onDestroy can unbind even when no service ever connected.
     */
    private var bindRequested = false

    fun hasCastAction(): Boolean {
        // A missing intent or a missing "extra.castAction" extra both give false.
        val intent = castState.payload as Intent?
        return intent?.getParcelableExtra<CastAction>("extra.castAction") != null
    }

    /**
     * 解析推送数据：设置服务地址、令牌与请求头，并开始播放推送的媒体
     */
    fun onServiceConnection() {
        // Without a current model there is nothing to play.
        val dlnaModel = castState.current as DLNAModel? ?: return
        val token: String? = dlnaModel.user?.token
        val playUrl: String? = dlnaModel.url
        // A blank URL or token stops here, before the player or the server settings are touched.
        if (playUrl.isNullOrBlank() || token.isNullOrBlank()) {
            return
        }
        val controller = playerController
        if (controller != null) {
            // The header map passed to the filter is always empty here.
            val headers: Map<String, String> = emptyMap()
            // A URL without an "http" prefix only posts BackgroundTask(4) to the UI thread and
            // leaves serverUrl, token and headers unchanged.
            if (!playUrl.startsWith("http") && !playUrl.startsWith("https://")) {
                (controller.activity as PlayerActivity).runOnUiThread(
                    BackgroundTask(
                        4
                    )
                )
            } else {
                // The playing item pauses before the client is switched: its record is saved with
                // the token it played under, not the new cast's.
                (controller.activity as PlayerActivity).binding.trimPlayerView.pausePlayer()
                TextHolder.headers = if (token.isBlank()) {
                    emptyMap()
                } else {
                    HeaderFilter.filterHeaders(headers)
                }
                // serverUrl and token are written before reloadServer is called, so the reload
                // runs after the new values are in place.
                TextHolder.serverUrl = playUrl
                TextHolder.token = token
                CommonUtils.reloadServer(MyApplication.instance, 12, true)
            }
        }

        // The server can already have been switched when a model without media returns here.
        val newMedia: DlnaMedia = dlnaModel.media ?: return
        // The media is started first; auto-play and speed are then saved on the stored play
        // settings.
        playerController?.playMedia(newMedia)
        val autoPlay: Boolean = newMedia.autoPlay
        if (playerController != null) {
            val reporter = PlaySettingsStore.instance
            val videoEntity = reporter.record
            if (videoEntity != null) {
                // For example, autoPlay true stores autoNext 1 and false stores 0.
                videoEntity.autoNext = if (autoPlay) 1 else 0
                reporter.save(videoEntity)
            }
        }
        // 播放速度
        val newSpeed: Double = newMedia.speed
        if (playerController != null) {
            val speed = newSpeed.toFloat()
            val reporter = PlaySettingsStore.instance
            val videoEntity = reporter.record
            if (videoEntity != null) {
                videoEntity.speed = speed
                reporter.save(videoEntity)
            }
            // Speed is both saved on the record and applied to the current playback, e.g. 1.5
            // becomes 1.5f.
            PlaybackState.instance.updatePlaybackSpeed(speed)
        }
    }

    /**
     * 处理投屏 Intent：服务未绑定时先绑定；同一媒体只同步字幕、音轨、清晰度、自动播放与速度的变化
     */
    fun onCastIntent(dlnaIntent: Intent?) {
        val callback = SwitchedAction(2, this)
        castState.listener = callback
        // Parsed before the intent is stored, this becomes the model compared against in the
        // checks below.
        castState.pending = castState.parseModel()
        castState.payload = dlnaIntent
        castState.current = castState.parseModel()
        // 本地忽略
        val intent = castState.payload as Intent?
        if (intent?.getParcelableExtra<CastAction>("extra.castAction") == null) {
            // Intents without a cast action are local launches and are ignored.
            return
        }
        // Cast有Action值，但 DLANRendererService 未获取,尝试进行连接且忽略这次处理
        if (serviceBinder.current == null) {
            // onServiceConnection is stored on the holder before binding, and this intent gets no
            // further handling now.
            serviceBinder.pending = ::onServiceConnection
            val activity = serviceBinder.payload as PlayerActivity
            bindRequested = activity.bindService(
                Intent(activity, DLNARendererService::class.java),
                serviceBinder.listener as ServiceConnection,
                Context.BIND_AUTO_CREATE
            )
            return
        }

        val newModel = castState.current as DLNAModel?
        val newToken: String? = newModel?.user?.token
        val oldModel = castState.pending as DLNAModel?
        val oldToken: String? = oldModel?.user?.token
        val newGuid = newModel?.media?.guid
        val oldGuid = oldModel?.media?.guid
        val oldMedia = oldModel?.media
        // 服务器、用户或请求头不同时重新加载
        if (TextUtils.isEmpty(newToken) || TextUtils.isEmpty(newGuid) || newToken != oldToken
            || newModel?.url != oldModel?.url || false
        ) {
            // An empty token or guid, or a token or URL that differs from the previous model,
            // rebuilds the whole session instead of syncing single settings.
            onServiceConnection()
            return
        }
        // 换了媒体
        if (newGuid != oldGuid) {
            // Another guid means other media: it is played as a whole, and the finer settings
            // below are skipped for this intent.
            val media = newModel?.media ?: return
            playerController?.playMedia(media)
            pushMediaInfo()
            return
        }
        val media = newModel?.media ?: return
        // 字幕
        if (oldMedia?.subtitleGuid != media.subtitleGuid) {
            // A missing trimId becomes "", which sends a non-empty subtitle guid to the
            // inner-subtitle branch.
            val trimId = (castState.current as DLNAModel?)?.media?.trimId ?: ""
            playerController?.let { pc ->
                val subGuid = media.subtitleGuid ?: ""
                val activity = pc.activity as PlayerActivity
                // An empty guid closes subtitles and selects the stream flagged close, when the
                // list has one.
                if (TextUtils.isEmpty(subGuid)) {
                    CommonUtils.log("onSelectSubtitle", "guid is empty, closeSubtitle")
                    KeyUtils.closeSubtitle(
                        activity.binding.trimPlayerView.videoView
                    )
                    val closeStream = PlaybackState.instance.subtitles
                        .firstOrNull { it?.close == true }
                    if (closeStream != null) {
                        PlaybackState.instance.setSubtitle(closeStream)
                        activity.viewModel.switchSubtitle(closeStream)
                    }
                } else if (!TextUtils.isEmpty(subGuid) && !TextUtils.isEmpty(trimId)) {
                    // With both guid and trimId, the list is searched for a stream matching both;
                    // if none matches, the subtitle is fetched by the media GUID instead.
                    CommonUtils.log("onSelectSubtitle", "guid=$subGuid, trimId=$trimId")
                    val trimVideo =
                        activity.binding.trimPlayerView.videoView
                    trimVideo.subtitleController.openSubTitle()
                    val stream = PlaybackState.instance.subtitles
                        .firstOrNull { it.guid == subGuid && it.trimId == trimId }
                    if (stream != null) {
                        PlaybackState.instance.setSubtitle(stream)
                        activity.viewModel.switchSubtitle(stream)
                    } else if (!TextUtils.isEmpty(trimId)) {
                        val playInfo = PlaybackState.instance.playInfo
                        if (playInfo != null) {
                            SubtitleApi.getInstance().fetchSubtitle(
                                playInfo.mediaGUID.toString(),
                                trimId,
                                ResponseCallback(3, MultiActionCallback(20, activity))
                            )
                        }
                    }
                } else {
                    // Reached when the guid is set but trimId is empty; the stream is matched by
                    // guid alone.
                    CommonUtils.log("onSelectSubtitle", "is inner subtitle")
                    val stream = PlaybackState.instance.subtitles
                        .firstOrNull { it.guid == subGuid }
                    if (stream != null) {
                        activity.handleSelectSubtitle(stream)
                    }
                }
            }
            (castState.current as DLNAModel?)?.let {
                // The applied values are copied into the current model, since pushMediaInfo
                // reports castState.current.
                it.media = it.media?.copy(
                    subtitleGuid = media.subtitleGuid,
                    trimId = trimId
                )
            }
            pushMediaInfo()
        }
        // 音频语言
        val newAudioGuid = media.audioGuid
        // A null audio guid never counts as a change, so it cannot clear the current audio choice.
        if (newAudioGuid != null && oldMedia?.audioGuid != newAudioGuid) {
            playerController?.let { pc ->
                val stream = PlaybackState.instance.audioStreams
                    .firstOrNull { it.guid == newAudioGuid }
                if (stream != null) {
                    (pc.activity as PlayerActivity).handleSelectAudio(stream)
                }
            }
            (castState.current as DLNAModel?)?.let {
                it.media =
                    it.media?.copy(audioGuid = newAudioGuid)
            }
            pushMediaInfo()
        }
        // 播放轨道
        val newDirectLinkAudioIndex = media.directLinkAudioIndex
        if (newDirectLinkAudioIndex != null) {
            // Converted to Int before comparing, so the old and new index are compared as the same
            // type.
            val audioIndex = newDirectLinkAudioIndex.toInt()
            if (oldMedia?.directLinkAudioIndex != audioIndex) {
                playerController?.let { lpc ->
                    val stream = PlaybackState.instance.audioStreams
                        .firstOrNull { it.index == audioIndex }
                    if (stream != null) {
                        (lpc.activity as PlayerActivity).handleSelectAudio(stream)
                    }
                }
                (castState.current as DLNAModel?)?.let {
                    it.media =
                        it.media?.copy(directLinkAudioIndex = audioIndex)
                }
                pushMediaInfo()
            }
        }
        // 音视频分辨率
        if (oldMedia?.bitrate != media.bitrate || oldMedia?.resolution != media.resolution) {
            playerController?.let { lpc ->
                val bitrate = media.bitrate
                val quality = media.resolution
                val activity = lpc.activity as PlayerActivity
                // For example, bitrate 4000000 with resolution "1080p" picks the quality matching
                // both; null bitrate with empty resolution reselects the current quality.
                if ((bitrate ?: 0L) != 0L || !TextUtils.isEmpty(quality ?: "")) {
                    val model = PlaybackState.instance.qualities
                        .firstOrNull { it.bitrate == bitrate && quality == it.resolution }
                    if (model != null) {
                        activity.handleSelectQuality(model)
                    }
                } else {
                    val current = PlaybackState.instance.currentQuality
                    if (current != null) {
                        // 未指定码率与分辨率：以当前清晰度重新选择，第四个参数置为 true
                        val model = current.copy(
                            current.component1(),
                            current.component2(),
                            current.component3(),
                            true
                        )
                        activity.handleSelectQuality(model)
                    }
                }
            }
            (castState.current as DLNAModel?)?.let {
                val newResolution = media.resolution
                it.media = it.media?.copy(bitrate = media.bitrate, resolution = newResolution)
            }
            pushMediaInfo()
        }
        // 自动播放
        val newAutoPlay = media.autoPlay
        // With no previous media this always counts as a change, so the first sync always stores
        // autoNext.
        if (oldMedia == null || oldMedia.autoPlay != newAutoPlay) {
            if (playerController != null) {
                val reporter = PlaySettingsStore.instance
                val videoEntity = reporter.record
                if (videoEntity != null) {
                    videoEntity.autoNext = if (newAutoPlay) 1 else 0
                    reporter.save(videoEntity)
                }
            }
            (castState.current as DLNAModel?)?.let {
                it.media = it.media?.copy(autoPlay = media.autoPlay)
            }
            pushMediaInfo()
        }
        // 速度
        val newSpeed = media.speed
        // With no previous media, oldMedia?.speed is null and never equals the speed, so the speed
        // is always applied.
        if (oldMedia?.speed != newSpeed) {
            (castState.current as DLNAModel?)?.let {
                it.media = it.media?.copy(speed = media.speed)
            }
            if (playerController != null) {
                val speed = newSpeed.toFloat()
                val reporter = PlaySettingsStore.instance
                val videoEntity = reporter.record
                if (videoEntity != null) {
                    videoEntity.speed = speed
                    reporter.save(videoEntity)
                }
                PlaybackState.instance.updatePlaybackSpeed(speed)
            }
            pushMediaInfo()
        }
    }

    /**
     * 将当前推送数据同步给 AVTransport 控制器
     */
    fun pushMediaInfo() {
        val dlnaModel = castState.current as DLNAModel? ?: return
        // Before a service is bound this returns, so changes are kept only in the model until a
        // later push.
        val dlnaService = serviceBinder.current as DLNARendererService? ?: return
        val uri: String = TextHolder.mediaUri
        val xml: String = dlnaModel.toXml()
        val controller = dlnaService.avTransportControl
        // takeIf yields null when ControlChecks.isAvailable fails, and the safe call then skips
        // the assignment.
        controller.takeIf { ControlChecks.isAvailable(it) }?.mediaInfo = MediaInfo(
            uri,
            KeyUtils.toMetaData(xml)
        )
    }

    /**
     * 更新分辨率
     */
    fun setMediaQuality(bitrate: Long?, resolution: String?, index: Int) {
        val dlnaModel = castState.current as DLNAModel? ?: return
        dlnaModel.media?.bitrate = bitrate
        dlnaModel.media?.resolution = resolution
        // An index of -1 is stored as 1; any other index, e.g. 3, is stored as given.
        if (index == -1) {
            dlnaModel.media?.directLinkResolutionIndex = 1
        } else {
            dlnaModel.media?.directLinkResolutionIndex = index
        }

        pushMediaInfo()
    }

    /**
     * 更新字幕信息
     */
    fun updateSubtitleInfo(id: String, trimId: String) {
        // Without a current model the ids are dropped and nothing is pushed.
        val dlnaModel = castState.current as DLNAModel? ?: return
        dlnaModel.media?.subtitleGuid = id
        dlnaModel.media?.trimId = trimId
        pushMediaInfo()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A connected service is unbound and detached; a bind that was requested but never
        // connected is still unbound.
        val service = serviceBinder.current as DLNARendererService?
        if (service != null) {
            (serviceBinder.payload as PlayerActivity).unbindService(serviceBinder.listener as ServiceConnection)
            service.setListener(null)
            // The controller's player is cleared only while it is this holder, so a player set by
            // another owner stays in place.
            if (service.avTransportControl.player === serviceBinder) service.avTransportControl.player = null
        } else if (bindRequested) {
            (serviceBinder.payload as PlayerActivity).unbindService(serviceBinder.listener as ServiceConnection)
        }
        bindRequested = false
        super.onDestroy(owner)
    }

    // ── Calls of the player screen ──

    /** The cast model of the running cast, read through value. */
    inner class ModelRef {
        /**
         * Read on each access, so it follows castState.current as later intents replace it.
         */
        val value: DLNAModel? get() = castState.current as DLNAModel?
    }

    /**
     * modelState and dlnaState return this same instance.
     */
    val dlnaModel: ModelRef = ModelRef()
    val modelState: ModelRef get() = dlnaModel
    val dlnaState: ModelRef get() = dlnaModel

    /** Called when the cast sender stops the cast. */
    var onStopListener: (() -> Unit)? = null

    /** A cast to this player is running. */
    fun isActive(): Boolean = castState.current != null && hasCastAction()

    /** Pushes the player's current choices back to the cast sender. */
    fun sync() = pushMediaInfo()

    /**
     * These three calls only forward to the methods above, so they behave the same.
     */
    fun updateQuality(bitrate: Long?, resolution: String?, index: Int) = setMediaQuality(bitrate, resolution, index)

    fun updateSubtitle(guid: String, trimId: String) = updateSubtitleInfo(guid, trimId)

    fun handleIntent(intent: Intent?) = onCastIntent(intent)
}
