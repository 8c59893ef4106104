package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.modules.home.HomeViewModel2
import kotlinx.coroutines.launch

/** Result of a home request; [type] 2 (the media libraries) tells the screen whether any exist. */
class HomeResultCallback(private val viewModel: HomeViewModel2, private val type: Int) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        if (type == 2) {
            val hasLibraries = (data as? List<*>)?.isNotEmpty() ?: false
            viewModel.viewModelScope.launch { viewModel.selectionStateAlias.emit(hasLibraries) }
        }
        return Unit
    }
}
