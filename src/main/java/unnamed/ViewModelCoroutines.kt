/*
 * Provides suspend helpers that feed view-model flows. loadFavoriteCount runs two loads one after
 * the other and emits the second result copied with the first result's count. handlePlaybackError
 * emits an error model for two specific codes, then always signals refreshFlow.
 */
package unnamed

import com.lorviro.base.entity.media.FavoriteCountModel
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.ui.favorite.viewmodel.FavoriteViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadFavoriteCount(model: FavoriteViewModel) {
    var favorite = 0
    // Each async call is awaited at once, so the second load starts only after the first has
    // finished. The first result must be a Number.
    CoroutineLauncher.async(
        scope = this,
        block = FavoriteLoadCoroutine2(
            model = model,
            result = null,
            action = 0,
        ),
    ).await().let { favorite = (it as Number).toInt() }
    val res = CoroutineLauncher.async(
        scope = this,
        block = FavoriteLoadCoroutine2(
            model = model,
            result = null,
            action = 1,
        ),
    ).await() as FavoriteCountModel
    // Only the first count is replaced by the separately loaded value
    res.copy(favorite).also { model.favoriteCountFlow.emit(it) }
}

suspend fun PlayerViewModel.handlePlaybackError(code: Int, message: String) {
    // The license error keeps the caller's message. The other matched code replaces it with a
    // localized string, and any other code emits no error.
    val res = if (code == VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE.code) {
        PlayErrorModel(code, message)
    } else if (code == 68157443) {
        // GPU busy while transcoding
        PlayErrorModel(
            code,
            CommonUtils.getAppContext().getString(R.string.gpu_busy_trans_error_switch_to_original),
        )
    } else {
        null
    }
    res?.let { errorFlow.emit(it) }
    // refreshFlow receives null on every call, after any error has been emitted.
    refreshFlow.emit(null)
}

// R8 name of the favorite page's count flow.
private val FavoriteViewModel.favoriteCountFlow get() = favorites
