/*
 * Emits one signal on one of four repository flows, chosen by caseId. It can be launched directly
 * as a suspend block on a CoroutineScope.
 */
package unnamed

import com.lorviro.framework.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 模型状态广播Emitter
 */
class ModelStateEmitter(
    private val caseId: Int,
    private val viewModel: BaseViewModel
) : suspend (CoroutineScope) -> Unit {

    /** The form the view model launches: (case, unused, view model). */
    constructor(caseId: Int, unused: Any?, viewModel: BaseViewModel) : this(caseId, viewModel)

    /**
     * The scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Ids 0, 1 and 2 pick the signal, code (value 0) and refresh flows; any other id emits on
        // closeFlow.
        when (caseId) {
            0 -> viewModel.repository.signalFlow.emit(Unit)
            1 -> viewModel.repository.codeFlow.emit(0)
            2 -> viewModel.repository.refreshFlow.emit(Unit)
            else -> viewModel.repository.closeFlow.emit(Unit)
        }
    }
}
