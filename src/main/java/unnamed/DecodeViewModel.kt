package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.MediaStreamInfoModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loads the streams of the media shown by the decode selector: the request names the item and
 * the chosen media; the stream info lands in [streamInfo] (null until loaded or on failure).
 */
class DecodeViewModel : ViewModel() {
    private val _streamInfo = MutableStateFlow<MediaStreamInfoModel?>(null)
    val streamInfo: StateFlow<MediaStreamInfoModel?> = _streamInfo

    var request: DecodeSelectRequest? = null
        private set

    fun load(request: DecodeSelectRequest) {
        this.request = request
        val guid = request.itemGuid ?: return
        viewModelScope.launch {
            val info = try {
                NetworkHolder.api.listStreamInfos(guid).data
            } catch (e: Exception) {
                null
            }
            if (this@DecodeViewModel.request === request) _streamInfo.value = info
        }
    }
}
