/*
 * The first commit's versions of members of UploadBatcher that the build does not hold as they
 * were (init), kept out of the build (see the README): they need names that exist nowhere here, or
 * that the tree's classes lack or hide: BatcherListener, ListenerRegistry. It keeps the class's
 * first-commit name.
 */
package unnamed

import android.os.Handler
import com.google.gson.Gson

object UploadBatcher {
    init {
        val listener = BatcherListener()
        if (ListenerRegistry.listeners == null) {
            ListenerRegistry.listeners = ArrayList()
        }
        ListenerRegistry.listeners?.add(listener)
    }
}
