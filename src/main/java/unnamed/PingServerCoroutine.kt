/*
 * Loads one media item's detail and its play info side by side, merges them and emits the result
 * to the view model's primary state. With forceRefresh, the data is cleared before loading and the
 * first page is loaded after the emit. When no detail is found, loadMore runs instead and nothing
 * is emitted.
 */
package unnamed

import com.lorviro.base.entity.detail.ItemDetailModel
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineScope
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel

suspend fun loadMediaDetail(
    viewModel: MediaViewModel,
    guid: String,
    forceRefresh: Boolean,
    scope: CoroutineScope,
) {
    if (forceRefresh) {
        viewModel.clearData()
    }

    // A failed play-info request counts as no play info.
    val playInfoDeferred = scope.async { runCatching { PlayApi.getPlayInfo(guid, "", "", "", "").data }.getOrNull() }
    // Both requests start before either is awaited, so they run at the same time in scope. Unlike
    // the play-info request, a failure here is not caught.
    val detailDeferred = scope.async { viewModel.fetchMediaSuspend(guid) as ItemDetailModel? }

    val playInfo = playInfoDeferred.await()
    var detail = detailDeferred.await()

    // A season takes the backdrops of its parent show
    if (detail != null &&
        detail.type == "Season" &&
        !detail.parentGUID.isNullOrEmpty()
    ) {
        // This extra fetch runs only after both awaits. If the parent cannot be fetched, the
        // season keeps its own backdrops.
        val parentGuid = detail.parentGUID!!
        val fetched = viewModel.fetchMediaSuspend(parentGuid) as ItemDetailModel?
        if (fetched != null) {
            detail = detail.copy(backdrops = fetched.backdrops)
        }
    }

    if (detail == null) {
        viewModel.loadMore()
        return
    }

    var seasonNumber = detail.seasonNumber
    var episodeNumber = detail.episodeNumber
    var displayGuid = detail.guid
    // For TV items, season, episode and guid come from play info instead, and become null when
    // play info is missing. For example, play info pointing at S2E5 yields seasonNumber 2,
    // episodeNumber 5 and the play info's guid.
    if (detail.type == "TV") {
        val item = playInfo?.item
        episodeNumber = item?.episodeNumber
        seasonNumber = item?.seasonNumber
        displayGuid = playInfo?.guid
    }

    // Play-info fields overwrite the detail's own even when play info is null, which clears them.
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

    if (forceRefresh) {
        viewModel.loadFirstPage()
    }
}
