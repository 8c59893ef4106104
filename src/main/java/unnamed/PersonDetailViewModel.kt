/*
 * Holds the person page's detail and three credit lists as state flows. load dispatches on the
 * request's type, fetches in viewModelScope and writes each result into the matching flow.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.ActorDetailModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.media.ActorMoiveListRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * State of the person page: the person's detail and the items credited to the person as actor,
 * director and screenplay writer. Each request fills its own flow; a failure leaves it empty.
 */
class PersonDetailViewModel : BaseViewModel() {
    /**
     * Backing flows stay private; only read-only views are exposed.
     */
    private val _detail = MutableStateFlow<ActorDetailModel?>(null)
    val detail: StateFlow<ActorDetailModel?> = _detail

    private val _actorItems = MutableStateFlow<List<MediaItemList>>(emptyList())
    val actorItems: StateFlow<List<MediaItemList>> = _actorItems

    private val _directorItems = MutableStateFlow<List<MediaItemList>>(emptyList())
    val directorItems: StateFlow<List<MediaItemList>> = _directorItems

    private val _screenplayItems = MutableStateFlow<List<MediaItemList>>(emptyList())
    val screenplayItems: StateFlow<List<MediaItemList>> = _screenplayItems

    /**
     * Any other request type is ignored. Each call launches its own coroutine, so repeated calls
     * can overlap and the last one to finish wins.
     */
    fun load(request: Any) {
        viewModelScope.launch {
            try {
                when (request) {
                    is PersonDetailRequest -> _detail.value = NetworkHolder.api.getActorDetail(request.guid).data
                    is ActorsRequest -> _actorItems.value = credits(request.guid, "Actor")
                    is DirectorsRequest -> _directorItems.value = credits(request.guid, "Director")
                    is ScreenplayRequest -> _screenplayItems.value = credits(request.guid, "Screenplay")
                }
            } catch (e: Exception) {
                // An exception is only printed, so the flow keeps its previous value, which is
                // null or empty before the first success.
                e.printStackTrace()
            }
        }
    }

    private suspend fun credits(guid: String, role: String): List<MediaItemList> {
        val request = ActorMoiveListRequest(guid, null, role, 1, 200)
        // A null data or list yields an empty list, so a credit flow never holds null.
        return NetworkHolder.api.listActorMovies(request).data?.list ?: emptyList()
    }
}
