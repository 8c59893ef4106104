package unnamed

import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The play-info load [PlaybackLoader] launches: asks the server for the stream of [playInfo]'s
 * media and keeps it in the player state, then ends the loader's run unless it was cancelled
 * (its generation moved on) meanwhile.
 */
class LoadCoroutine(
    private val generation: Long,
    private val loader: PlaybackLoader,
    private val playInfo: PlayInfoModel,
    private val viewModel: PlayerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val stream = playInfo.mediaGUID?.let { PlayerViewModel.loadStreamInfo(viewModel, it) }
        if (loader.generation == generation) {
            if (stream != null) PlaybackState.instance.streamInfo = stream
            loader.loading = false
            loader.loadJob = null
        }
        return null
    }
}
