package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.ItemDetailModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Detail state of the detail pages (movie, episode, season): [detail] holds the loaded item (null until loaded); a failed
 * load leaves the previous value and sets [failed].
 */
open class DetailViewModel : BaseViewModel() {
    private val _detail = MutableStateFlow<ItemDetailModel?>(null)
    val detail: StateFlow<ItemDetailModel?> = _detail

    private val _failed = MutableStateFlow(false)
    val failed: StateFlow<Boolean> = _failed

    fun loadDetail(request: DetailRequest) {
        viewModelScope.launch {
            val result = try {
                NetworkHolder.api.getItemDetail(request.guid).data
            } catch (e: Exception) {
                null
            }
            _failed.value = result == null
            if (result != null) _detail.value = result
        }
    }

    fun load(request: DetailRequest) = loadDetail(request)
}
