package unnamed

import android.view.View

/**
 * Runs a stored callback: [type] 0 and 3 are reload clicks of an error view, 1 plays the original
 * quality and 2 switches the play mode from the player's error view. Usable as a click listener.
 */
class ActionRunnable(private val method: (() -> Any?)?, private val type: Int) : () -> Any?, (Any?) -> Any?, View.OnClickListener, Runnable {
    override fun invoke(): Any? = method?.invoke()

    override fun invoke(arg: Any?): Any? {
        invoke()
        return Unit
    }

    override fun run() {
        invoke()
    }

    override fun onClick(v: View?) {
        invoke()
    }
}
