package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Fragment-lifecycle callbacks registered by a leak watcher ([callbacks], each with the kind of
 * fragment manager it was registered on), and app start-up callbacks ([register]) that run once
 * the home screen is set up.
 */
open class CallbackRegistry {
    class Entry(@JvmField val kind: Int, @JvmField val callback: Any)

    @JvmField
    val callbacks: MutableList<Entry> = ArrayList()

    companion object {
        private val main by lazy { Handler(Looper.getMainLooper()) }

        /** Runs [callback] on the main thread after the current work (the home screen's set-up). */
        @JvmStatic
        fun register(callback: () -> Unit) {
            main.post { callback() }
        }
    }
}
