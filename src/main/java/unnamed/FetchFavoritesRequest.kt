/*
 * Turns whatever parameter object it gets into a String-keyed HashMap and posts it through
 * NetworkHolder.api.listFavorites.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorviro.base.entity.params.ItemReqParams
import kotlin.coroutines.Continuation

/** POST favorite/list with the list screen's parameters (sent as a JSON map). */
class FetchFavoritesRequest(private val params: Any?, completion: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val gson = Gson()
        // A HashMap is cast and passed on as it is. Another Map is copied with null keys and
        // values dropped and keys turned to strings, e.g. {1: "a", "x": null} becomes {"1": "a"}.
        // Anything else, with null read as an empty ItemReqParams, makes a Gson JSON round trip,
        // so its numbers come back as Double.
        val map: HashMap<String, Any> = when (params) {
            is HashMap<*, *> -> @Suppress("UNCHECKED_CAST") (params as HashMap<String, Any>)
            is Map<*, *> -> HashMap(params.entries.filter { it.key != null && it.value != null }
                .associate { it.key.toString() to it.value!! })
            else -> gson.fromJson(gson.toJson(params ?: ItemReqParams()), object : TypeToken<HashMap<String, Any>>() {}.type)
        }
        return NetworkHolder.api.listFavorites(map)
    }
}
