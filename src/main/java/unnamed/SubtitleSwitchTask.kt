/*
 * Runs one of two suspend tasks chosen by kind. Kind 0 handles a subtitle-switch response on a
 * PlayerViewModel: it clears progress, logs the code and, if applyToAll is set, shows a message or
 * emits a play error. Any other kind reads a saved sort entity on the IO dispatcher. Because
 * subject and payload are cast by kind, callers must pass the matching types.
 */
package unnamed

import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SubtitleSwitchTask(
    private val subject: Any,
    private val payload: Serializable,
    private val applyToAll: Boolean,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {
    /** The suspend-lambda call form: the completion (unused) comes before the kind. */
    constructor(subject: Any, payload: Serializable, applyToAll: Boolean, completion: Any?, kind: Int) :
        this(subject, payload, applyToAll, kind)

    /** Launched as a coroutine block, it runs [run]. */
    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    suspend fun run(): Any? {
        if (kind == 0) {
            // A subject or payload of the wrong type for kind 0 fails here with a
            // ClassCastException.
            val player = subject as PlayerViewModel
            val response = payload as BaseResponse<*>
            // Progress is cleared before any other step, even when applyToAll is false.
            player.progressFlow.emit(null)
            AppLogger.log("resetSubtitle", "code=" + response.code)
            if (applyToAll) {
                val code = response.code
                // The decode-failure code gets its own message and returns without emitting an
                // error.
                if (code == 68157448) {
                    PlayerSelectionPage.show(R.string.the_selected_subtitle_fails_to_decode_please_switch_to_another_subtitle)
                    return Unit
                }
                // Only 68157443 and 68157456 go on to the play error below; for example, code 1
                // shows the generic failure text and returns.
                if (code != 68157443 && code != 68157456) {
                    PlayerSelectionPage.show(R.string.failed_to_switch_subtitle)
                    return Unit
                }
                // Remaining codes are reported as a play error that switches back to the original
                val msg = AppContext.getContext().getString(R.string.gpu_busy_trans_error_switch_to_original)
                val errorModel = PlayErrorModel(response.code, msg)
                player.errorFlow.emit(errorModel)
            }
            return Unit
        } else {
            // In this branch applyToAll is passed on as the isMovie flag of the sort query.
            val repo = subject as SortRepository
            val subtitleId = payload as String
            val coroutineScope = CoroutineLauncher.scopeOf(Dispatchers.IO)
            // The query runs in an IO scope, and run suspends until its result, possibly null, is
            // returned.
            return CoroutineLauncher.asyncIn(coroutineScope) {
                val loader = SortEntityLoader(repo, subtitleId, applyToAll)
                loader.load()
            }.awaitResult()
        }
    }
}

/** Reads the saved sort of one id (SortRepository.querySort); [isMovie] picks the kind. */
private class SubtitleSwitchSortQuery(
    private val repo: SortRepository,
    private val id: String,
    private val isMovie: Boolean
) {
    fun load(): com.lorviro.tv.db.entity.SortEntity? = repo.querySort(id, isMovie)
}

private fun SortEntityLoader(repo: SortRepository, id: String, isMovie: Boolean) =
    SubtitleSwitchSortQuery(repo, id, isMovie)
