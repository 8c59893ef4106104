package unnamed

import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.tv.ui.main.viewmodel.HomeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Back on the home screen: fetches the server's libraries and, when one of the shown libraries is
 * gone, reports the current library list. Nothing is reported when a full reload started meanwhile (requestId no longer equals
 * lastId) or when the request fails.
 */
class LibraryRemovalBlock(
    private val viewModel: HomeViewModel,
    private val requestId: Long,
    private val onChanged: (List<MediaAlbumModel>) -> Unit,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = try {
            withContext(Dispatchers.IO) { NetworkHolder.api.listMediaAlbums() }
        } catch (e: Exception) {
            return
        }
        if (!response.isSuccess()) return
        val albums = response.data.orEmpty()
        val current = albums.mapNotNull { it.guid }.toSet()
        if (requestId != viewModel.lastId) return
        val removed = viewModel.libraries.filter { it.guid !in current }
        if (removed.isNotEmpty()) {
            viewModel.libraries = albums
            withContext(Dispatchers.Main) { onChanged(albums) }
        }
    }
}
