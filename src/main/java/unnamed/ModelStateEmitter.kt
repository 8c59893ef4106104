package unnamed

import com.lorviro.framework.base.BaseViewModel

/**
 * 模型状态广播Emitter
 */
class ModelStateEmitter(
    private val caseId: Int,
    private val viewModel: BaseViewModel
) {
    suspend operator fun invoke() {
        // Case 1 emits 0 on codeFlow; any case other than 0, 1 or 2 emits on closeFlow.
        when (caseId) {
            0 -> viewModel.getRepository().signalFlow.emit(Unit)
            1 -> viewModel.getRepository().codeFlow.emit(0)
            2 -> viewModel.getRepository().refreshFlow.emit(Unit)
            else -> viewModel.getRepository().closeFlow.emit(Unit)
        }
    }
}
