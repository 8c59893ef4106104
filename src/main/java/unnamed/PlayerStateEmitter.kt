package unnamed

import com.lorviro.tv.modules.media.player.PlayerViewModel

// Emits to one of the player view model's flows, selected by kind.
internal class PlayerStateEmitter(private val viewModel: PlayerViewModel, private val kind: Int) {
    suspend fun emit() {
        // Kinds 0 to 2 clear a flow by emitting null; any other kind emits Unit to messageFlow.
        when (kind) {
            0 -> viewModel.streamFlow.emit(null)
            1 -> viewModel.qualityFlow.emit(null)
            2 -> viewModel.progressFlow.emit(null)
            else -> viewModel.messageFlow.emit(Unit)
        }
    }
}

/** The flow that carries the title's stream info to the screen (resultFlow). */
private val PlayerViewModel.streamFlow get() = resultFlow
