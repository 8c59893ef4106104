/*
 * Runs one of three suspend jobs for the home and player view models, chosen by kind. Each job
 * keeps the request version it was built with and compares it with the model's current loadVersion
 * or requestVersion, so results from a request that a newer one has replaced are dropped. The
 * constructors put their arguments into the source and target slots in different orders. invoke
 * casts them back with that same mapping, so both must change together. The scope argument is not
 * used.
 */
package unnamed

import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.ui.main.viewmodel.HomeViewModel

/**
 * 整文件伪 lambda 收纳。
 */
internal class ViewModelSuspendLambda private constructor(
    private val kind: Int,
    private val version: Long,
    private val source: Any?,
    private val target: Any?,
) : suspend (LaunchScope) -> Any? {

    constructor(version: Long, model: PlayerViewModel, response: BaseResponse) :
        this(2, version, model, response)

    constructor(model: HomeViewModel, version: Long, callback: FetchFnIdCallback) :
        this(1, version, callback, model)

    constructor(model: HomeViewModel, version: Long) : this(0, version, null, model)

    override suspend fun invoke(scope: LaunchScope): Any? {
        return when (kind) {
            0 -> loadHomeCoroutine(target as HomeViewModel)
            1 -> loadHomeItemsCoroutine(target as HomeViewModel, source as FetchFnIdCallback)
            else -> runCatchingResponse(target as BaseResponse, source as PlayerViewModel, version)
        }
    }

    private suspend fun loadHomeCoroutine(model: HomeViewModel): Any? {
        try {
            val flow = model.homeDataFlow
            // The home data is built inside SuspendCalls.scoped and emitted only after it is
            // complete. If building or emitting throws, the finally block still runs.
            val data = SuspendCalls.scoped(ViewModelCoroutineBlock(model, null, 6))
            flow.emit(data)
        } finally {
            // 只有最新一次请求才清除加载标记
            if (version == model.loadVersion) {
                model.isLoading = false
            }
        }
        return Unit
    }

    private suspend fun loadHomeItemsCoroutine(model: HomeViewModel, callback: FetchFnIdCallback): Any? {
        val albums = model.albums
        val loadedAlbums = model.loadedAlbums
        val list = HomeViewModel.fetchAlbums(model)
        // A null result, or a version that no longer equals loadVersion, leaves both lists, the
        // cache and the callback untouched.
        if (list != null && version == model.loadVersion) {
            // There are three cases. An empty result resets everything and shows an empty layout,
            // picked by whether the user is a manager; missing user info counts as not a manager.
            // A first load fills both lists without calling back. Any other result only applies
            // removals.
            if (list.isEmpty()) {
                loadedAlbums.clear()
                albums.clear()
                val empty = emptyList<MediaAlbumModel>()
                AlbumCache.albums = empty
                val userInfo: UserInfoModel? = CommonUtils.userStore().getUserInfo()
                if (userInfo != null && userInfo.isManager()) {
                    model.showEmptyLayout(R.layout.empty_home_admin)
                } else {
                    model.showEmptyLayout(R.layout.empty_home)
                }
                callback.invoke(empty)
            } else if (loadedAlbums.isEmpty()) {
                loadedAlbums.addAll(list)
                albums.clear()
                albums.addAll(list)
                AlbumCache.albums = list
            } else {
                // 只保留仍存在于新结果中的媒体库（无 guid 的保留）
                val guidSet = CollectionHelper.toSet(list.mapNotNull { it.guid })
                // Example: loaded guids A, B, C with new guids A, C keep A and C, so the sizes
                // differ and the lists, cache and callback are updated. New guids A, B, C, D keep
                // all three, so nothing changes and D is not added here.
                val kept = loadedAlbums.filter { album ->
                    album.guid == null || CollectionHelper.contains(guidSet, album.guid)
                }
                if (kept.size != loadedAlbums.size) {
                    loadedAlbums.clear()
                    loadedAlbums.addAll(kept)
                    MutableCollectionHelper.removeAll(albums, CollectionPredicate(12, guidSet))
                    AlbumCache.albums = kept
                    callback.invoke(kept)
                }
            }
        }
        return Unit
    }

    private suspend fun runCatchingResponse(
        response: BaseResponse,
        player: PlayerViewModel,
        version: Long,
    ): Any? {
        // An error from an older request, whose version no longer equals requestVersion, is not
        // emitted.
        if (version == player.requestVersion) {
            player.playErrorFlow.emit(PlayErrorModel(response.code, response.msg))
        }
        return Unit
    }
}
