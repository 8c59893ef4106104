/*
 * Fetches play info and item detail in parallel, borrows a season's parent backdrops, fills
 * episode fields from play info for shows, and emits a copy on detailFlow. Loading indicators wrap
 * the work only when isShowLoading is set.
 */
package unnamed

import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// The view model's names for this load, as loadMediaDetail (PingServerCoroutine.kt) does the same work.
private fun MediaViewModel.showLoading() = clearData()
private fun MediaViewModel.hideLoading() = loadFirstPage()
private fun MediaViewModel.showEmpty() = loadMore()
private val MediaViewModel.detailFlow get() = primaryState

/** A failed play-info request counts as no play info. */
private suspend fun MediaViewModel.fetchPlayInfo(guid: String): PlayInfoModel? =
    runCatching { PlayApi.getPlayInfo(guid, "", "", "", "").data }.getOrNull()

private suspend fun MediaViewModel.fetchItemDetail(guid: String): ItemDetailModel? = fetchMediaSuspend(guid) as ItemDetailModel?

/** Loads the item detail together with its play info and publishes the merged result. */
class MediaDetailLoader(
    private val isShowLoading: Boolean,
    private val viewModel: MediaViewModel,
    private val guid: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (isShowLoading) {
            viewModel.showLoading()
        }
        // Both requests start before either is awaited, so they run concurrently; an exception in
        // one is rethrown by its await.
        val playInfoDeferred = scope.async { viewModel.fetchPlayInfo(guid) }
        val detailDeferred = scope.async { viewModel.fetchItemDetail(guid) }
        val playInfo: PlayInfoModel? = playInfoDeferred.await()
        var detail: ItemDetailModel? = detailDeferred.await()
        if (detail != null && detail.type == "Season") {
            val parentGuid = detail.parentGUID
            if (parentGuid != null && parentGuid.length != 0) {
                // This parent lookup runs only after both requests finish and only for a non-empty
                // parentGUID; if it returns null, the season keeps its own backdrops.
                val parentDetail = viewModel.fetchItemDetail(detail.parentGUID!!)
                if (parentDetail != null) {
                    // A season shows the backdrops of its parent.
                    detail = detail.copy(backdrops = parentDetail.backdrops)
                }
            }
        }
        if (detail == null) {
            // A missing detail ends the load here, and nothing is emitted.
            viewModel.showEmpty()
            return
        }
        var seasonNumber = detail.seasonNumber
        var episodeNumber = detail.episodeNumber
        var itemGuid = detail.guid
        if (detail.type == "TV") {
            // A show takes episode, season and guid from the item the play info points at.
            episodeNumber = playInfo?.item?.episodeNumber
            seasonNumber = playInfo?.item?.seasonNumber
            itemGuid = playInfo?.guid
        }
        // These always come from play info and are null when it is, replacing whatever the detail
        // held.
        val code = playInfo?.code
        val msg = playInfo?.msg
        val videoGuid = playInfo?.videoGUID
        val audioGuid = playInfo?.audioGUID
        val subtitleGuid = playInfo?.subtitleGUID
        val mediaGuid = playInfo?.mediaGUID
        val runtime = playInfo?.item?.duration?.toInt()
        val newDetail = detail.copy(
            code = code,
            msg = msg,
            episodeNumber = episodeNumber,
            guid = itemGuid,
            runtime = runtime,
            seasonNumber = seasonNumber,
            videoGUID = videoGuid,
            audioGUID = audioGuid,
            subtitleGUID = subtitleGuid,
            mediaGUID = mediaGuid
        )
        viewModel.detailFlow.emit(newDetail)
        if (isShowLoading) {
            viewModel.hideLoading()
        }
    }
}
