package unnamed

import java.util.HashMap

/**
 * Suspend block that sends [map] to the API call selected by [variant]; [completion] is the R8
 * lambda's continuation slot (null: a fresh block). Variant 2 (getMapItems, a route no API
 * declares) stands in the kept-out MapLoaderCoroutineUnused.kt.
 */
fun MapLoaderCoroutine(map: HashMap<String, Any?>, completion: Any?, variant: Int): suspend () -> Any? = {
    val api = NetworkClient.getApi()
    // The list parameters hold no null value (FilterParamStore.putParam removes those).
    @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val map = map as HashMap<String, Any>
    when (variant) {
        0 -> api.getFavoritesList(map)
        1 -> api.listItemsByParams(map)
        else -> null
    }
}
