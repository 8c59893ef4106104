package unnamed

import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.base.entity.params.ItemReqParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The home screen's server calls. Each returns an empty result when the request fails, so the
 * screen shows what it has instead of an error.
 */
object HomeApi {
    /** GET play/list: the continue-watching records. */
    suspend fun playList(): List<PlayListItemModel> = call { NetworkHolder.api.listPlayItems().data }

    /** GET mediadb/list: the libraries of the server. */
    suspend fun mediaLibraries(): List<MediaAlbumModel> = call { NetworkHolder.api.listMediaAlbums().data }

    /** GET mediadb/sum: item counts per type (Movie, TV, ...). */
    suspend fun mediaCounts(): Map<String, Long> = callMap { NetworkHolder.api.getMediaDbSums().data } ?: emptyMap()

    /** POST item/list: the most recently added items of one library. */
    suspend fun recentItems(album: MediaAlbumModel, pageSize: Int = 20): List<MediaItemList> = call {
        val params = ItemReqParams(
            ancestorGUID = album.guid,
            sortColumn = "create_time",
            sortType = "DESC",
            excludeGroupedVideo = 1,
            page = 1,
            pageSize = pageSize,
        )
        NetworkHolder.api.listItems(params).data?.list
    }

    suspend fun firstSection(): List<MediaAlbumModel> = mediaLibraries()

    suspend fun secondSection(): List<PlayListItemModel> = playList()

    private suspend fun <T> call(block: suspend () -> List<T>?): List<T> =
        withContext(Dispatchers.IO) {
            try {
                block() ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }

    private suspend fun <K, V> callMap(block: suspend () -> Map<K, V>?): Map<K, V>? =
        withContext(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                null
            }
        }
}
