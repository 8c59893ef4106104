/*
 * Moved out of MapLoaderCoroutine: variant 2 (any variant other than 0 or 1), which calls
 * getMapItems, an endpoint no API interface (MediaApi, MediaServerApi, ApiService, EventApi)
 * declares; nothing in the build asks for it (FavoriteTypeViewModel asks for variant 0). Kept out
 * of the build (see the README).
 */
package unnamed

import java.util.HashMap

/** Suspend block that sends [map] to the API call selected by [variant]. */
fun mapLoaderCoroutine(map: HashMap<String, Any?>, variant: Int): suspend () -> Any? = {
    val api = NetworkClient.getApi()
    when (variant) {
        // Any variant other than 0 or 1, negatives included, calls getMapItems.
        else -> api.getMapItems(map)
    }
}
