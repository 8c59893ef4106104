/*
 * load fetches the cast on viewModelScope through listActors, with the type as a query value, and
 * publishes it in actors. A failure or missing data publishes an empty list, and each load
 * replaces the last value.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Loads the cast of an item into [actors] (empty until loaded or on failure). */
class ActorViewModel : ViewModel() {
    private val _actors = MutableStateFlow<List<Any>>(emptyList())
    val actors: StateFlow<List<Any>> = _actors

    fun load(request: ActorRequest) {
        viewModelScope.launch {
            _actors.value = try {
                val params = HashMap<String, Any>()
                params["type"] = request.type
                NetworkHolder.api.listActors(request.guid, params).data?.list ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
