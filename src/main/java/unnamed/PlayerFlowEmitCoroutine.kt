/*
 * Signals one PlayerViewModel flow: indexes 0–2 emit null, and any other index emits Unit on
 * eventFlow.
 */
package unnamed

import com.lorviro.tv.modules.media.player.PlayerViewModel

/** Emits on one of the PlayerViewModel's flows, chosen by [methodIndex]. */
internal suspend fun PlayerViewModel.emitPlayerFlow(methodIndex: Int) {
    when (methodIndex) {
        0 -> messageFlow.emit(null)
        1 -> refreshFlow.emit(null)
        2 -> progressFlow.emit(null)
        else -> eventFlow.emit(Unit)
    }
}
