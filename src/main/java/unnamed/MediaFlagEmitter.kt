package unnamed

import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel

private suspend fun emitFlag(
  selector: Int,
  viewModel: MediaViewModel,
  value: Boolean,
) {
  // Selector 0 emits to secondaryState; any other value goes to tertiaryState.
  when (selector) {
    0 -> viewModel.secondaryState.emit(value)
    else -> viewModel.tertiaryState.emit(value)
  }
}
