/*
 * Routes D-pad presses for ResolutionFragment, with mode 0 and every other mode each getting its
 * own set of rules. Both branches act only on key-down events and return true for the keys they
 * handle, which stops the default focus search for those keys. Right moves focus into a
 * PlayerSelectListView: viewRoutine in mode 0, viewAdvancedList otherwise. Focus then returns to
 * that list's current selection.
 */
package unnamed

import android.view.View
import com.lorviro.tv.widgets.play.PlayerSelectListView

class ResolutionKeyListener(
    val fragment: ResolutionFragment,
    val mode: Int
) : View.OnKeyListener {
    /**
     * Key-up events and unlisted keys fall through to the final false, so the view's default
     * handling still runs for them.
     */
    override fun onKey(view: View, keyCode: Int, keyEvent: android.view.KeyEvent): Boolean {
        when (mode) {
            0 -> {
                ResolutionFragment.spacing
                if (keyEvent.action == android.view.KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                            // Up goes to keyHandler as FOCUS_UP; when keyHandler is null nothing
                            // is forwarded, but the key is still consumed.
                            fragment.keyHandler?.onKeyEvent(View.FOCUS_UP, 0)
                            return true
                        }
                        android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                            val visibility = fragment.binding.ltAdvanced.visibility
                            // Focus moves to ltAdvanced only when it is visible; down is
                            // consumed either way, so default focus search never runs.
                            if (visibility == View.VISIBLE) {
                                fragment.binding.ltAdvanced.requestFocus()
                            }
                            return true
                        }
                        // Left is swallowed with no action, so focus cannot move left from here.
                        android.view.KeyEvent.KEYCODE_DPAD_LEFT -> return true
                        android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            val playerSelectListView: PlayerSelectListView = fragment.binding.viewRoutine
                            playerSelectListView.requestFocus()
                            val currentSelectViewIndex = playerSelectListView.currentSelectViewIndex
                            // -1 means the list has no current selection; the list then only takes
                            // focus and no position is scrolled to.
                            if (currentSelectViewIndex != -1) {
                                playerSelectListView.setSelectedPositionSmooth(currentSelectViewIndex)
                            }
                            return true
                        }
                    }
                }
            }
            else -> {
                ResolutionFragment.spacing
                if (keyEvent.action == android.view.KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        // Up is not listed in this mode, so it returns false and default focus
                        // search handles it.
                        android.view.KeyEvent.KEYCODE_DPAD_DOWN,
                        android.view.KeyEvent.KEYCODE_DPAD_LEFT -> return true
                        android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            val playerSelectListView: PlayerSelectListView = fragment.binding.viewAdvancedList
                            playerSelectListView.requestFocus()
                            val currentSelectViewIndex = playerSelectListView.currentSelectViewIndex
                            if (currentSelectViewIndex != -1) {
                                playerSelectListView.setSelectedPositionSmooth(currentSelectViewIndex)
                            }
                            return true
                        }
                    }
                }
            }
        }
        return false
    }
}
