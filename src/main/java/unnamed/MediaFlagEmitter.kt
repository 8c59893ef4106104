package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel
import kotlinx.coroutines.launch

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

/**
 * The result callback of a detail page's favorite/watched toggle (CommonHelper.fetchDetailByGuid /
 * fetchListByGuid): the new flag goes to the view model through emitFlag with this selector.
 */
class MediaResultCallback(private val viewModel: MediaViewModel, private val selector: Int) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? =
    viewModel.viewModelScope.launch { emitFlag(selector, viewModel, value as Boolean) }
}
