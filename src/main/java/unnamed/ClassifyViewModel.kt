package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.media.FavoriteRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the old detail and classify screens' action bar: one-off UI effects, the favorite and
 * watched marks of the shown item and its play streams.
 */
class ClassifyViewModel : ViewModel() {

    sealed class UiEffect {
        object ShowStatus : UiEffect()
        object HideStatus : UiEffect()
        class ShowError(val type: Int, val message: String?) : UiEffect()
        object HideError : UiEffect()
        class ItemStateChange(val isEnabled: Boolean) : UiEffect()
        class ItemList(val list: List<Any>) : UiEffect()
        class ItemSelected(val selectedItem: Int) : UiEffect()
    }

    private val _uiEffect = MutableStateFlow<UiEffect?>(null)
    /** The effects without the cleared (null) state, for screens that act on each. */
    val uiEffect: kotlinx.coroutines.flow.Flow<UiEffect> = _uiEffect.filterNotNull()

    /** True while a dialog of the screen is open. */
    val showDialog = MutableStateFlow(false)

    /** Favorite and watched marks of the shown item. */
    val favoriteAndWatch = MutableStateFlow<FavoriteAndWatchDto?>(null)

    /** Requests sent by the action bar (play, show the episode picker, toggle marks). */
    val intents = MutableStateFlow<Any?>(null)

    fun clearUiEffect() {
        _uiEffect.value = null
    }

    fun emitEffect(effect: UiEffect) {
        _uiEffect.value = effect
    }

    fun sendIntent(intent: Any?) {
        intents.value = intent
    }

    fun updateFavoriteAndWatch(dto: FavoriteAndWatchDto) {
        favoriteAndWatch.value = dto
    }

    /** Sets or clears the favorite mark of [guid] on the server. */
    fun setFavorite(guid: String, favorite: Boolean) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val request = FavoriteRequest(guid)
                    if (favorite) NetworkHolder.api.addFavorite(request) else NetworkHolder.api.removeFavorite(request)
                }
                favoriteAndWatch.value = favoriteAndWatch.value?.copy(isFavorite = favorite)
            } catch (e: Exception) {
                emitEffect(UiEffect.ShowError(-1, e.message))
            }
        }
    }

    /** The video, audio and subtitle streams of [guid] (stream/list); null when unavailable. */
    suspend fun fetchPlayVersion(guid: String?): List<Any>? {
        if (guid.isNullOrEmpty()) return null
        return try {
            val info = withContext(Dispatchers.IO) { NetworkHolder.api.listStreamInfos(guid) }.data ?: return null
            info.videoStreams.orEmpty() + info.audioStreams.orEmpty() + info.subtitleStreams.orEmpty()
        } catch (e: Exception) {
            null
        }
    }
}
