package unnamed

import com.lorviro.base.entity.media.FavoriteRequest
import com.lorviro.base.entity.media.WatchedRequest

/**
 * Flips one flag of an item on the server. [isSet] is the flag's current value: true removes it,
 * false sets it. Kind 0 is the favorite flag, any other kind the watched mark.
 */
class GuidStateRequest(
    val guid: String,
    val isSet: Boolean,
    completion: Any?,
    val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        0 -> {
            val request = FavoriteRequest(guid)
            if (isSet) NetworkHolder.api.removeFavorite(request) else NetworkHolder.api.addFavorite(request)
        }
        else -> {
            val request = WatchedRequest(guid)
            if (isSet) NetworkHolder.api.removeWatched(request) else NetworkHolder.api.markWatched(request)
        }
    }
}
