package unnamed

import android.os.SystemClock
import android.view.View

/** Click binding that drops repeats within 500 ms (a held confirm key fires many clicks). */
object ClickUtils {
    private const val INTERVAL_MS = 500L

    /**
     * Binds [action] to clicks on [view]: a no-argument function, a function of the view, a
     * View.OnClickListener or a Runnable.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun setSingleClick(action: Any?, view: View) {
        var last = 0L
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (now - last < INTERVAL_MS) return@setOnClickListener
            last = now
            when (action) {
                is View.OnClickListener -> action.onClick(v)
                is Function0<*> -> action.invoke()
                is Function1<*, *> -> (action as (Any?) -> Any?).invoke(v)
                is Runnable -> action.run()
            }
        }
    }

    @JvmStatic
    fun setOnSingleClick(action: () -> Unit, view: View) = setSingleClick(action, view)
}
