package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** Remembers the activity that started the signed-in part of the app (weakly). */
object TaskRegistry {
    @JvmStatic
    var root: WeakReference<Activity>? = null
        private set

    @JvmStatic
    fun attach(activity: Activity) {
        root = WeakReference(activity)
    }
}
