/*
 * The first commit's versions of members of DlnaLogic that the build does not hold as they were
 * (onServiceConnection, onCastIntent), kept out of the build (see the README): the built DlnaLogic
 * has its own onServiceConnection, onCastIntent; they need names that exist nowhere here, or that
 * the tree's classes lack or hide: headers, applySpeed, subtitleStreams, chooseSubtitle,
 * selectSubtitle, selectAudioStream, selectQuality. It keeps the class's first-commit name.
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
import com.lorviro.tv.databinding.ActivityPlayerBinding
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.media.player.PlayerViewModel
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

/**
 * Applies DLNA cast commands to the player. onCastIntent records the previous and incoming models
 * in castState and binds DLNARendererService when no binder is held. Otherwise it compares the old
 * and new models field by field, applies each difference to the player, writes it back into
 * castState.current and calls pushMediaInfo. onServiceConnection does the full reload of server
 * settings and media.
 */
class DlnaLogic(context: PlayerActivity, val videoView: TrimVideo) :
    DefaultLifecycleObserver {
    /**
     * 解析推送数据：设置服务地址、令牌与请求头，并开始播放推送的媒体
     */
    fun onServiceConnection() {
        // Returns without effect when no current model is held. It also returns when the URL or
        // the token is null or blank.
        val dlnaModel = castState.current as DLNAModel? ?: return
        val token: String? = dlnaModel.user?.token
        val playUrl: String? = dlnaModel.url
        if (playUrl.isNullOrBlank() || token.isNullOrBlank()) {
            return
        }
        // Server settings are only touched when a player controller exists; without one, the media
        // steps below still run but their controller calls do nothing.
        val controller = playerController
        if (controller != null) {
            val headers: Map<String, String> = dlnaModel.user?.headers ?: emptyMap()
            if (!playUrl.startsWith("http") && !playUrl.startsWith("https://")) {
                (controller.activity as PlayerActivity).runOnUiThread(
                    BackgroundTask(
                        4
                    )
                )
            } else {
                // Headers from the user are passed through HeaderFilter.filterHeaders before being
                // stored; missing headers become an empty map earlier.
                TextHolder.headers = if (token.isBlank()) {
                    emptyMap()
                } else {
                    HeaderFilter.filterHeaders(headers)
                }
                // URL, token and headers are all set in TextHolder before reloadServer(…, 12,
                // true) is called.
                TextHolder.serverUrl = playUrl
                TextHolder.token = token
                CommonUtils.reloadServer(MyApplication.instance, 12, true)
            }
        }

        // Stops here when the model carries no media; the server settings above have already been
        // applied by then.
        val newMedia: DlnaMedia = dlnaModel.media ?: return
        playerController?.playMedia(newMedia)
        // autoPlay becomes autoNext 1 or 0 on the reporter's current entity and is saved at once;
        // nothing is saved when no entity is loaded.
        val autoPlay: Boolean = newMedia.autoPlay
        if (playerController != null) {
            val reporter = ReportUtils.getSingleton()
            val videoEntity = reporter.videoEntity
            if (videoEntity != null) {
                videoEntity.autoNext = if (autoPlay) 1 else 0
                reporter.saveProgress(videoEntity)
            }
        }
        // 播放速度
        val newSpeed: Double = newMedia.speed
        if (playerController != null) {
            // Speed arrives as Double and is narrowed to Float, so 1.5 becomes 1.5f. It is stored
            // in the report entity and then applied to playback.
            val speed = newSpeed.toFloat()
            val reporter = ReportUtils.getSingleton()
            val videoEntity = reporter.videoEntity
            if (videoEntity != null) {
                videoEntity.speed = speed
                reporter.saveProgress(videoEntity)
            }
            AppState2.getInstance().applySpeed(speed)
        }
    }

    /**
     * 处理投屏 Intent：服务未绑定时先绑定；同一媒体只同步字幕、音轨、清晰度、自动播放与速度的变化
     */
    fun onCastIntent(dlnaIntent: Intent?) {
        // pending is parsed before payload is replaced and current after it. The steps below treat
        // pending as the old model and current as the new one, so this order matters.
        val callback = SwitchedAction(2, this)
        castState.listener = callback
        castState.pending = castState.parseModel()
        castState.payload = dlnaIntent
        castState.current = castState.parseModel()
        // 本地忽略
        val intent = castState.payload as Intent?
        if (intent?.getParcelableExtra<CastAction>("extra.castAction") == null) {
            return
        }
        // Cast有Action值，但 DLANRendererService 未获取,尝试进行连接且忽略这次处理
        if (serviceBinder.current == null) {
            serviceBinder.pending = ::onServiceConnection
            val activity = serviceBinder.payload as PlayerActivity
            activity.bindService(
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
            || newModel?.url != oldModel?.url || newModel?.user?.headers != oldModel?.user?.headers
        ) {
            onServiceConnection()
            return
        }
        // 换了媒体
        if (newGuid != oldGuid) {
            val media = newModel?.media ?: return
            playerController?.playMedia(media)
            pushMediaInfo()
            return
        }
        // From here, each property block compares old and new media on its own. One intent can
        // apply several changes, each followed by pushMediaInfo.
        val media = newModel?.media ?: return
        // 字幕
        if (oldMedia?.subtitleGuid != media.subtitleGuid) {
            // trimId falls back to an empty string when the current model has no media or trimId.
            val trimId = (castState.current as DLNAModel?)?.media?.trimId ?: ""
            playerController?.let { pc ->
                val subGuid = media.subtitleGuid ?: ""
                val activity = pc.activity as PlayerActivity
                // There are three cases. An empty guid closes the subtitle and chooses the stream
                // flagged close. A guid with a trimId opens the subtitle controller and needs a
                // stream matching both. A guid without a trimId is matched by guid alone through
                // selectSubtitle.
                if (TextUtils.isEmpty(subGuid)) {
                    CommonUtils.log("onSelectSubtitle", "guid is empty, closeSubtitle")
                    KeyUtils.closeSubtitle(
                        (activity.binding as ActivityPlayerBinding).trimPlayerView.videoView
                    )
                    val closeStream = AppState2.getInstance().subtitleStreams
                        .firstOrNull { it?.close == true }
                    if (closeStream != null) {
                        AppState2.getInstance().chooseSubtitle(closeStream)
                        PlayerViewModel.changeSubtitle(6, closeStream, activity.viewModel as PlayerViewModel)
                    }
                } else if (!TextUtils.isEmpty(subGuid) && !TextUtils.isEmpty(trimId)) {
                    CommonUtils.log("onSelectSubtitle", "guid=$subGuid, trimId=$trimId")
                    val trimVideo =
                        (activity.binding as ActivityPlayerBinding).trimPlayerView.videoView
                    trimVideo.subtitleController.openSubTitle()
                    val stream = AppState2.getInstance().subtitleStreams
                        .firstOrNull { it.guid == subGuid && it.trimId == trimId }
                    if (stream != null) {
                        AppState2.getInstance().chooseSubtitle(stream)
                        PlayerViewModel.changeSubtitle(6, stream, activity.viewModel as PlayerViewModel)
                    } else if (!TextUtils.isEmpty(trimId)) {
                        // When no stream matches, the subtitle is fetched only if playInfo exists,
                        // keyed by its mediaGUID and the trimId.
                        val playInfo = AppState2.getInstance().playInfo
                        if (playInfo != null) {
                            SubtitleApi.getInstance().fetchSubtitle(
                                playInfo.mediaGUID.toString(),
                                trimId,
                                ResponseCallback(3, MultiActionCallback(20, activity))
                            )
                        }
                    }
                } else {
                    CommonUtils.log("onSelectSubtitle", "is inner subtitle")
                    val stream = AppState2.getInstance().subtitleStreams
                        .firstOrNull { it.guid == subGuid }
                    if (stream != null) {
                        activity.selectSubtitle(stream)
                    }
                }
            }
            (castState.current as DLNAModel?)?.let {
                // Records the applied subtitle guid and trimId in the current model before
                // pushMediaInfo runs.
                it.media = it.media?.copy(
                    subtitleGuid = media.subtitleGuid,
                    trimId = trimId
                )
            }
            pushMediaInfo()
        }
        // 音频语言
        val newAudioGuid = media.audioGuid
        // A null audioGuid never triggers a switch. When no stream in audioStreams has the guid,
        // the audio stays as it is, but the model is still updated and pushed.
        if (newAudioGuid != null && oldMedia?.audioGuid != newAudioGuid) {
            playerController?.let { pc ->
                val stream = AppState2.getInstance().audioStreams
                    .firstOrNull { it.guid == newAudioGuid }
                if (stream != null) {
                    (pc.activity as PlayerActivity).selectAudioStream(stream)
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
            // The index is converted with toInt, compared with the old one and matched against
            // each stream's index field.
            val audioIndex = newDirectLinkAudioIndex.toInt()
            if (oldMedia?.directLinkAudioIndex != audioIndex) {
                playerController?.let { lpc ->
                    val stream = AppState2.getInstance().audioStreams
                        .firstOrNull { it.index == audioIndex }
                    if (stream != null) {
                        (lpc.activity as PlayerActivity).selectAudioStream(stream)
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
                // If a nonzero bitrate or a non-empty resolution is given, a quality is selected
                // only when both its bitrate and its resolution equal the requested ones;
                // otherwise nothing is selected.
                if ((bitrate ?: 0L) != 0L || !TextUtils.isEmpty(quality ?: "")) {
                    val model = AppState2.getInstance().qualities
                        .firstOrNull { it.bitrate == bitrate && quality == it.resolution }
                    if (model != null) {
                        activity.selectQuality(model)
                    }
                } else {
                    val current = AppState2.getInstance().currentQuality
                    // With no current quality, nothing is reselected, though the model is still
                    // updated below.
                    if (current != null) {
                        // 未指定码率与分辨率：以当前清晰度重新选择，第四个参数置为 true
                        val model = current.copy(
                            current.component1(),
                            current.component2(),
                            current.component3(),
                            true
                        )
                        activity.selectQuality(model)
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
        // With no previous media, the autoPlay value is applied unconditionally.
        if (oldMedia == null || oldMedia.autoPlay != newAutoPlay) {
            if (playerController != null) {
                val reporter = ReportUtils.getSingleton()
                val videoEntity = reporter.videoEntity
                if (videoEntity != null) {
                    videoEntity.autoNext = if (newAutoPlay) 1 else 0
                    reporter.saveProgress(videoEntity)
                }
            }
            (castState.current as DLNAModel?)?.let {
                it.media = it.media?.copy(autoPlay = media.autoPlay)
            }
            pushMediaInfo()
        }
        // 速度
        val newSpeed = media.speed
        // The model is updated first, then the report entity and player speed are set, the same
        // way as in onServiceConnection.
        if (oldMedia?.speed != newSpeed) {
            (castState.current as DLNAModel?)?.let {
                it.media = it.media?.copy(speed = media.speed)
            }
            if (playerController != null) {
                val speed = newSpeed.toFloat()
                val reporter = ReportUtils.getSingleton()
                val videoEntity = reporter.videoEntity
                if (videoEntity != null) {
                    videoEntity.speed = speed
                    reporter.saveProgress(videoEntity)
                }
                AppState2.getInstance().applySpeed(speed)
            }
            pushMediaInfo()
        }
    }
}
