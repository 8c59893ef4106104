package unnamed

import android.view.View

/** Per-view focus state of the view helpers: the last focus and the focus zoom. */
class ViewExtState {
    @JvmField var focused: Boolean = false
    @JvmField var scale: Float = 1.1f

    /** Grows the view a little while it has focus. */
    fun highlight(view: View?, hasFocus: Boolean) {
        focused = hasFocus
        view?.animScale(if (hasFocus) scale else 1f)
    }
}

fun viewExtStateHolder(): ViewExtState = ViewExtState()
