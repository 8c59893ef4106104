package unnamed

import com.lorviro.tv.ui.main.viewmodel.HomeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Back on the home screen: reload the continue-watching row. (type 12) */
class PlayListRefreshBlock(
    private val viewModel: HomeViewModel,
    completion: Continuation<*>?,
    private val type: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshPlayList()
    }
}
