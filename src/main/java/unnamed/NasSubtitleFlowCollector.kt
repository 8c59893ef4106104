package unnamed

import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class NasSubtitleFlowCollector(
    private val viewModel: NasSubtitleViewModel,
    private val sourceIndex: Int
) : suspend (CoroutineScope) -> Unit {
    /** The suspend-lambda call form: view model, completion (unused), index. */
    constructor(viewModel: NasSubtitleViewModel, completion: Any?, sourceIndex: Int) : this(viewModel, sourceIndex)

    override suspend fun invoke(scope: CoroutineScope) {
        when (sourceIndex) {
            // Index 1 signals a directory load. Any other index signals a subtitle refresh.
            1 -> viewModel.dirLoadState.emit(Unit)
            else -> viewModel.subtitleState.emit(SubtitleRefreshEvent)
        }
    }
}

/** A load signal with no code on the folder-load flow (collectors act only on code 0). */
private suspend fun MutableSharedFlow<Int?>.emit(signal: Unit) = emit(null)

/** The refresh signal on the subtitle-list flow: no list. */
private val SubtitleRefreshEvent: List<AuthDirList>? = null
