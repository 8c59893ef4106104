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

/** The D-pad key code of a View.FOCUS_* direction (0 for anything else). */
private fun focusKeyCode(direction: Int): Int = when (direction) {
    View.FOCUS_LEFT -> android.view.KeyEvent.KEYCODE_DPAD_LEFT
    View.FOCUS_RIGHT -> android.view.KeyEvent.KEYCODE_DPAD_RIGHT
    View.FOCUS_UP -> android.view.KeyEvent.KEYCODE_DPAD_UP
    View.FOCUS_DOWN -> android.view.KeyEvent.KEYCODE_DPAD_DOWN
    else -> 0
}

/**
 * Listener given as a block of the pressed D-pad key code. The block hears a direction only when
 * the focus leaves [view] at that edge (nothing focusable inside it lies that way), as a list's
 * FOCUS_UP / FOCUS_LEFT mean. The press counts as handled when the block moved the focus out of
 * [view]; otherwise the view's own key handling goes on.
 */
fun focusKeyListener(view: View, block: (Int) -> Unit): FocusDirectionListener = object : FocusDirectionListener {
    override fun onFocusDirection(direction: Int, position: Int): Boolean {
        val inside = (view as? android.view.ViewGroup)?.let { android.view.FocusFinder.getInstance().findNextFocus(it, it.findFocus(), direction) }
        if (inside == null) block(focusKeyCode(direction))
        return !view.hasFocus()
    }
}

fun com.lorviro.tv.widgets.TrimVerticalGridView.setOnFocusDirectionListener(block: (Int) -> Unit) =
    setOnFocusDirectionListener(focusKeyListener(this, block))

fun com.lorviro.tv.widgets.TrimListTile.setOnFocusDirectionListener(block: (Int) -> Unit) =
    setOnFocusDirectionListener(focusKeyListener(this, block))
