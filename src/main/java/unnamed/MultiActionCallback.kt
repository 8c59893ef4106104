/*
 * Routes one-argument callbacks to many screens, view models and services through a single invoke
 * that switches on caseId, casting the stored target and the incoming input to the types that case
 * expects. Most cases update a view or view model from a network response or a toggle, then start
 * coroutine work on the owner's scope or post an event. A few return values instead of Unit: path
 * prefix tests, equality and filter predicates, the result of an action run under a lock, and a
 * formatted query value. The target is fixed at construction and never replaced, so each instance
 * serves exactly one case.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.ui.detail.viewmodel.TeleplayViewModel

/**
 * caseId selects the branch of invoke, and target must be of the type that branch casts to, or the
 * cast throws ClassCastException.
 */
class MultiActionCallback(
    @JvmField
    val caseId: Int,
    @JvmField
    val target: Any?
) : Callback3 {

    /**
     * Returns Unit for most cases; cases 7, 10 and 12 return a Boolean, cases 8 and 9 return
     * whatever the wrapped action returns, and case 27 returns the formatted query value; any
     * caseId without its own branch goes to the else branch.
     */
    override operator fun invoke(input: Any?): Any? {
        // Empty default that case 28 hands to its callback when no subtitles arrive and that the
        // else branch uses when the response has no data.
        var results: List<*> = emptyList<Any?>()
        when (caseId) {
            7 -> {
                val prefix = target as String
                val path = input as String
                // Adding the slash keeps a sibling path from matching: with prefix "/a", "/a/b"
                // passes but "/ab" does not.
                return StringUtils.startsWith(path, prefix + "/", false)
            }

            20 -> {
                val activity = target as PlayerActivity
                val stream = input as SubtitleStream?
                if (stream != null) {
                    // Registers the new stream with a callback bound to this activity before it is
                    // added to the list.
                    AppState.get().observe(stream, CallbackTask(activity, stream, 8))
                    val marker = Globals.marker
                    val subtitles = AppState2.current().subtitles
                    val size = subtitles.size
                    var index = 0
                    var titleStream: SubtitleStream? = null
                    while (index < size) {
                        val item = subtitles[index]
                        index++
                        if ((item as SubtitleStream).isTitle) {
                            titleStream = item
                            break
                        }
                    }
                    // The list needs a title entry before the first subtitle is added.
                    if (titleStream == null) {
                        val title = SubtitleStream(isTitle = true)
                        val titleMarker = Globals.marker
                        AppState2.current().subtitles.add(title)
                    }
                    val addMarker = Globals.marker
                    // The stream is appended after any title entry that was just added, then made
                    // the selected one.
                    AppState2.current().subtitles.add(stream)
                    AppState2.current().selectSubtitle(stream)
                    PlayerEventBus.state().post(SubtitleUpdateEvent)
                    // Announces the addition before the player view model switches to the new
                    // subtitle.
                    (activity.viewModel as PlayerViewModel).switchSubtitle(stream)
                    return Unit
                }
                return Unit
            }

            else -> {
                val model = target as TeleplayViewModel
                val response = input as BaseResponse<*>
                val data = response.data as List<*>?
                val list = data ?: results
                CoroutineLauncher.launch(model.viewModelScope) { emitEpisodes(model, list) }
                return Unit
            }
        }
    }
}