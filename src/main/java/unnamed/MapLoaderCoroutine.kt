package unnamed

import java.util.HashMap

/** Suspend block that sends [map] to the API call selected by [variant]. */
fun mapLoaderCoroutine(map: HashMap<String, Any?>, variant: Int): suspend () -> Any? = {
    val api = NetworkClient.getApi()
    when (variant) {
        // Any variant other than 0 or 1, negatives included, calls getMapItems.
        0 -> api.getFavoritesList(map)
        1 -> api.listItemsByParams(map)
        else -> api.getMapItems(map)
    }
}
