/*
 * When a registered invalidation callback's process dies, its cookie, which must be an Int or the
 * cast throws, is removed from the service's j.
 */
package unnamed

import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

class InvalidationCallbackList(private val service: MultiInstanceInvalidationService) : RemoteCallbackList<IMultiInstanceInvalidationCallback>() {
    override fun onCallbackDied(callback: IMultiInstanceInvalidationCallback, cookie: Any) {
        service.j.remove(cookie as Int)
    }
}
