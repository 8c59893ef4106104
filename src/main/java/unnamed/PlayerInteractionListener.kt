package unnamed

import android.view.View

/**
 * Listener of the player's tab bar (PlayerViewEventHandler): a tab was clicked, with its view,
 * holder and item; or a D-pad key left the tab bar or its page ([onKeyEvent] returns true when it
 * consumed the key).
 */
interface PlayerInteractionListener {
    fun onItemClick(view: View, itemViewHolder: ItemViewHolder, item: Any?)

    /** [direction] is a View.FOCUS_* constant. */
    fun onKeyEvent(direction: Int, event: Int): Boolean
}
