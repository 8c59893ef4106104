package unnamed

import android.view.KeyEvent
import android.view.View

/**
 * Key and focus state of a large episode card: Down on the focused card opens its lower part
 * (the overview), Up closes it again; while it is open the card keeps Up for itself. Losing
 * focus closes it. The poster is raised while the card has focus.
 */
class EpisodeCardKeyHelper(
    private val topCard: View,
    private val downCard: View,
    private val poster: View,
) {
    private var focused = false
    private var active = false

    fun isActive(): Boolean = active

    /** True while the card shows its upper part, so Up may leave the card. */
    fun isAtEnd(): Boolean = !active

    /** A click on the card plays while its upper part shows; with the overview open it opens detail. */
    fun shouldPlay(): Boolean = !active

    fun handleKeyEvent(event: KeyEvent?): Boolean {
        if (event == null || !focused || event.action != KeyEvent.ACTION_DOWN) return false
        return when {
            event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !active -> {
                setActive(true)
                true
            }

            event.keyCode == KeyEvent.KEYCODE_DPAD_UP && active -> {
                setActive(false)
                true
            }

            else -> false
        }
    }

    fun onFocusChanged(hasFocus: Boolean) = setFocused(hasFocus)

    fun setFocused(hasFocus: Boolean) {
        focused = hasFocus
        poster.isSelected = hasFocus
        topCard.isSelected = hasFocus
        if (!hasFocus) setActive(false)
    }

    private fun setActive(value: Boolean) {
        active = value
        downCard.isActivated = value
        downCard.isSelected = value
    }
}
