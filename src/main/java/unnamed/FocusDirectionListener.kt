package unnamed

import android.view.View

/**
 * Told when D-pad focus tries to leave a list in a direction. Returning true means the move was
 * handled; false lets the normal focus search go on.
 */
interface FocusDirectionListener {
    /** [direction] is a View.FOCUS_* constant, [position] the selected item. */
    fun onFocusDirection(direction: Int, position: Int): Boolean = onFocusSearchKey(direction, position)

    fun onFocusSearchKey(direction: Int, focusedView: Int): Boolean = false

    /** [direction] is "left", "right", "up" or "down". */
    fun onFocusDirection(direction: String, view: View) {}
}

/**
 * The focus-edge listener of a screen of the other app version ([type] picks the screen). Those
 * screens keep the normal focus search at their list edges.
 */
fun FocusDirectionListener(type: Int, target: Any?): FocusDirectionListener = object : FocusDirectionListener {
    override fun onFocusSearchKey(direction: Int, focusedView: Int): Boolean = false
}

/** Same, with the arguments in the order of the list screens. */
fun FocusDirectionListener(target: Any?, type: Int): FocusDirectionListener = FocusDirectionListener(type + 100, target)
