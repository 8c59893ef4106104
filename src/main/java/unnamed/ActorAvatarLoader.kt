package unnamed

import com.lorviro.tv.modules.detail.actorAvatar.ActorAvatarView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Puts the cast loaded by the view's model into the avatar row. */
class ActorAvatarLoader(
    private val view: ActorAvatarView,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = view.viewModel ?: return
        viewModel.actors.collect { actors -> view.mAdapter.setItems(actors, null) }
    }
}
