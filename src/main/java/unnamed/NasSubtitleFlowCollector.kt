package unnamed

import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel

class NasSubtitleFlowCollector(
    private val viewModel: NasSubtitleViewModel,
    private val sourceIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (sourceIndex) {
            // Index 1 signals a directory load. Any other index signals a subtitle refresh.
            1 -> viewModel.dirLoadState.emit(Unit)
            else -> viewModel.subtitleState.emit(SubtitleRefreshEvent)
        }
    }
}
