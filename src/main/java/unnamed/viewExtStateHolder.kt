package unnamed

/** Per-view state of the view helpers (last focus and scale). */
class ViewExtState {
    @JvmField var focused: Boolean = false
    @JvmField var scale: Float = 1f
}

fun viewExtStateHolder(): ViewExtState = ViewExtState()
