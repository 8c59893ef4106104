/*
 * Fetches the favorite counts on Dispatchers.IO and publishes them to FavoriteViewModel. An
 * exception, an unsuccessful response or null data emits "error" to its state flow; otherwise the
 * counts are emitted first, then the state.
 */
package unnamed

import com.lorviro.tv.ui.favorite.viewmodel.FavoriteViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the favorite counts per type (POST favorite/sum) for the favorites screen's tabs. */
class FavoriteLoadTask(private val viewModel: FavoriteViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = try {
            withContext(Dispatchers.IO) { NetworkHolder.api.getFavoriteCount() }
        } catch (e: Exception) {
            viewModel.state.emit("error")
            return
        }
        val counts = response.data
        if (response.isSuccess() && counts != null) {
            viewModel.favorites.emit(counts)
            // A totalCount of 0 gives "empty"; any other total, e.g. 3, gives "loaded".
            viewModel.state.emit(if (counts.totalCount == 0) "empty" else "loaded")
        } else {
            viewModel.state.emit("error")
        }
    }
}
