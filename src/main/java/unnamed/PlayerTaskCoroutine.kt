/*
 * Suspend helpers for player and login flows: writing a subtitle file and then handing it to a
 * callback, emitting Started before a download reports progress, turning a login response into a
 * user-info emission, refreshing direct-link stream info and applying the current quality, and
 * suspending until a callback-based request ends. applyPlayQuality and requestNetworkCoroutine
 * turn callback APIs into suspending calls with suspendCoroutine. The functions share no state
 * within this file.
 */
package unnamed

import com.lorviro.base.entity.LoginModel
import com.lorviro.base.entity.config.StreamInfoParams
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The write runs on the caller's dispatcher, and only the callback is moved to Main.
 */
internal suspend fun saveSubtitleFile(subtitle: SubtitleStream, bytes: ByteArray, callback: (File) -> Unit) {
    val subtitleFile = SubtitleRepository.getSubtitleFile(subtitle, needCreate = true)
    // use closes the stream even if the write throws, and an exception here means the callback
    // never runs.
    subtitleFile.outputStream().use { it.write(bytes) }
    withContext(Dispatchers.Main) {
        callback(subtitleFile)
    }
}

internal suspend fun downloadWithProgress(
    downloader: HttpDownloader,
    url: String,
    path: String,
    emitter: FlowCollector<ProgressState>
) {
    // Started goes out before downloadToFile can emit anything, so collectors always see it first.
    emitter.emit(ProgressState.Started)
    downloader.downloadToFile(url, path, emitter)
}

internal suspend fun loginFlow(
    response: BaseResponse<LoginModel>,
    loginViewModel: LoginViewModel,
    accId: String,
    flow: MutableStateFlow<UserInfoModel?>
) {
    // A failed response, missing data, or valid being false or null emits null and skips the login
    // call.
    if (!response.isSuccess || null == response.data || response.data!!.valid != true) {
        flow.emit(null)
        return
    }
    // A null result changes no account state, and null is still emitted.
    val accInfo = loginViewModel.loginSuspend(accId)
    if (null != accInfo) {
        LoginManager.getInstance().setAccInfo(accInfo)
        ResultUtils.getInstance().reset()
        val results = ResultUtils.getInstance()
        // reload runs in the results object's own scope, so accInfo may be emitted before it
        // finishes.
        results.scope.launch {
            results.reload()
        }
    }
    flow.emit(accInfo)
}

internal suspend fun applyPlayQuality(
    viewModel: PlayerViewModel,
    mMediaInfo: PlayInfoModel?,
    mStreamInfo: StreamInfoModel?,
    mPlayQuality: PlayQualityModel?
) {
    // Without media info, no request is made.
    if (mMediaInfo == null) return

    // A missing GUID is sent as an empty string.
    val mediaGUID = mMediaInfo.mediaGUID ?: ""
    // Suspends until one of the callbacks resumes, and the failure callback resumes with null.
    val tempStreamInfo = suspendCoroutine<StreamInfoModel?> { cont ->
        val params = StreamInfoParams.params(
            mediaGUID,
            PlayerViewModel.getDeviceUuid(),
            "trim_player",
            true
        )
        HttpManager.requestWithCallbacks(
            {
                HttpManager.api!!.getStreamInfo(params)
            },
            { _, _ ->
                cont.resume(null)
            },
            {
                cont.resume(it.data as StreamInfoModel?)
            },
            false
        )
    }
    // A failed or empty stream-info request leaves all state unchanged.
    if (tempStreamInfo == null) return

    // 判断是否返回直链质量列表
    if (isDirectLinkStream(tempStreamInfo) && tempStreamInfo.directLinkQualities?.isNullOrEmpty() == false) {
        // A single timestamp is taken so that every new quality records the same fetch time.
        val currentTime = System.currentTimeMillis()

        // 更新 CloudPlayState
        viewModel.cloudPlayState?.apply {
            // If cloudPlayState is null, this whole block, including the copy onto mStreamInfo, is
            // skipped.
            streamInfo = tempStreamInfo
            updateCloudPlayState(tempStreamInfo.cloudStorageInfo)

            // 更新直链获取时间
            tempStreamInfo.directLinkQualities?.forEach {
                it.directLinkFetchedAt = currentTime
            }

            // 构建质量映射，便于查找
            val newQualitiesMap = tempStreamInfo.directLinkQualities?.associateBy { it.resolution }
                ?: emptyMap()

            // 更新旧流信息
            mStreamInfo?.header = tempStreamInfo.header
            // Fields are copied onto the existing quality objects, so other holders of those
            // objects see the new URLs. For example, if the old list has 1080p and 720p and the
            // new one has only 1080p, just 1080p is updated. If resolutions repeat in the new
            // list, associateBy keeps the last one.
            mStreamInfo?.directLinkQualities?.forEach { oldQuality ->
                newQualitiesMap[oldQuality.resolution]?.let { newQuality ->
                    oldQuality.apply {
                        directLinkFetchedAt = newQuality.directLinkFetchedAt
                        expiredAt = newQuality.expiredAt
                        url = newQuality.url
                    }
                }
            }
        }

        // Posted whether or not cloudPlayState was present.
        getPlayerBus().post(PlayerRefreshEvent)

        mStreamInfo?.let {
            // 查找当前选择的质量（需有可用的URL）
            val quality = mStreamInfo?.directLinkQualities?.find {
                    // A match needs the same resolution and a non-empty URL. If nothing matches,
                    // the return exits applyPlayQuality itself, because let is inline.
                    it.resolution == mPlayQuality?.resolution && !it.url.isNullOrEmpty()
                } ?: return

            // 保存新选择的质量URL
            PlayerFnConnManager.getInstance().saveDirectLinkUrlOnPlay(quality)
            // 安排下一次刷新
            viewModel.cloudPlayState?.scheduleLinkRefresh(quality)

            // Only an explicit false switches the URL directly. true or null takes the event
            // branch.
            if (quality.isM3u8 == false) {
                // 切换视频源
                viewModel.mTrimVideo.videoController.changeUrlFnmov(
                    quality.url ?: "",
                    directLinkHeaders(it)
                )
            } else {
                // 触发事件
                mPlayQuality?.let {
                    // Posted only when a current quality exists.
                    getEventBus().post(QualityChangedEvent(mPlayQuality))
                }
            }
        }
    }
}

internal suspend fun requestNetworkCoroutine(
    repository: NetworkRepository,
    params: LinkedHashMap<String, Any?>,
    onFail: (BaseResponse<*>, Any?) -> Unit,
    onSuccess: (BaseResponse<Any>) -> Unit
) {
    // The continuation is resumed after either callback runs, so this call returns once the request ends.
    suspendCoroutine<Unit> { cont ->
        repository.network.requestNetwork(
            { repository.request(params) },
            { response, error -> onFail(response, error); cont.resume(Unit) },
            { onSuccess(it); cont.resume(Unit) }
        )
    }
}
