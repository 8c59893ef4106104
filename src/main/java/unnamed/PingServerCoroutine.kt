package unnamed

import com.lorviro.tv.bean.VideoServerModel
import kotlinx.coroutines.CoroutineScope
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel

/**
 * Emits exactly one value to flow. That value is the found result, or notFound when nothing
 * answers or any exception is thrown.
 */
suspend fun pingServerCoroutine(
    owner: FnConnectService,
    guid: String,
    forceRefresh: Boolean,
    flow: MutableFlow<FnConnectPingResult?>,
    model: VideoServerModel,
) {
    try {
        val result = owner.logger.pingFastest(owner.scopeContext, guid, forceRefresh)
        AppLogger.debug(owner.logTag, "ping 最快的一个地址" + result)
        if (result == null) {
            flow.emit(FnConnectPingResult.notFound)
        } else {
            // Owner state is updated only when a result exists, so a notFound keeps the earlier
            // model and result.
            owner.serverModel = model
            owner.pingResult = result
            // An HTTPS address that is not a plain IP may fail certificate checks
            if (!model.ignoreCert && result.isHttps) {
                // certError is set only when certificate checks are not ignored, the result is
                // HTTPS, the model is not HTTPS, and the host fails the IP check.
                val isHttps = model.isHttps
                if (!isHttps) {
                    val host = result.getHost() ?: ""
                    val isIp = Ipv4Check.isIpAddress(host)
                    if (!isIp) {
                        result.certError = true
                    }
                }
            }
            flow.emit(result)
        }
    } catch (e: Exception) {
        flow.emit(FnConnectPingResult.notFound)
    }
}

/**
 * Fetches play info (kind 1) and detail (kind 0) for the same guid, then emits one merged state.
 */
suspend fun loadMediaDetail(
    viewModel: MediaViewModel,
    guid: String,
    forceRefresh: Boolean,
    scope: CoroutineScope,
) {
    // Clears the old data before the new fetches start.
    if (forceRefresh) {
        viewModel.clearData()
    }

    val name = guid
    val playInfoDeferred = AsyncBuilders.startAsync(scope, MediaFetchTask(viewModel, name, null, 1))
    val detailGuid = guid
    val detailDeferred = AsyncBuilders.startAsync(scope, MediaFetchTask(viewModel, detailGuid, null, 0))

    // Both fetches are started before either is awaited, so they run at the same time.
    val playInfo = playInfoDeferred.awaitResult()
    var detail = detailDeferred.awaitResult()

    // A season takes the backdrops of its parent show
    if (detail != null &&
        detail.type == "Season" &&
        !detail.parentGUID.isNullOrEmpty()
    ) {
        val parentGuid = detail.parentGUID!!
        val fetched = viewModel.fetchMediaSuspend(parentGuid)
        if (fetched != null) {
            detail = detail.copy(backdrops = fetched.backdrops)
        }
    }

    // Without a detail, nothing is emitted and loadMore runs instead. The forceRefresh page load
    // is skipped too.
    if (detail == null) {
        viewModel.loadMore()
        return
    }

    var seasonNumber = detail.seasonNumber
    var episodeNumber = detail.episodeNumber
    var displayGuid = detail.guid
    // For TV, season, episode and guid come from the play info item. They become null when no play
    // info arrived.
    if (detail.type == "TV") {
        val item = playInfo?.item
        episodeNumber = item?.episodeNumber
        seasonNumber = item?.seasonNumber
        displayGuid = playInfo?.guid
    }

    // Play-info fields overwrite the detail's own. A null playInfo sets all of them to null.
    val updated = detail.copy(
        code = playInfo?.code,
        msg = playInfo?.msg,
        episodeNumber = episodeNumber,
        guid = displayGuid,
        duration = playInfo?.item?.duration?.toInt(),
        seasonNumber = seasonNumber,
        videoGUID = playInfo?.videoGUID,
        audioGUID = playInfo?.audioGUID,
        subtitleGUID = playInfo?.subtitleGUID,
        mediaGUID = playInfo?.mediaGUID,
    )
    viewModel.primaryState.emit(updated)

    // The first page loads only after the merged state has been emitted.
    if (forceRefresh) {
        viewModel.loadFirstPage()
    }
}
