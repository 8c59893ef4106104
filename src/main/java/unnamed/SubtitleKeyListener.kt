/*
 * Routes D-pad key-down events between the subtitle option column and its select list, all reached
 * through the owner's binding. Other key actions return false, so only presses are consumed.
 * Unhandled keys also return false, which lets default focus handling run.
 */
package unnamed

import android.view.KeyEvent
import android.view.View

// kind 0 handles keys for the left-hand option, any other kind for the select list side
class SubtitleKeyListener(val owner: SubtitleFragment, val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        when(kind) {
            0 -> {
                if (event.action != KeyEvent.ACTION_DOWN) return false
                when (keyCode) {
                    // Moves focus into the select list and scrolls to its remembered index. An
                    // index of -1 means nothing is selected, so only the focus moves.
                    KeyEvent.KEYCODE_DPAD_RIGHT -> owner.binding.run {
                        val selectView = lvSelect
                        selectView.requestFocus()
                        val index = selectView.mCurrentSelectViewIndex
                        if (index == -1) return@run
                        selectView.setSelectedPositionSmooth(index)
                    }

                    KeyEvent.KEYCODE_DPAD_UP -> owner.eventHandler?.onFocusSearchKey(View.FOCUS_UP, 0)
                    // Left is consumed with no action, which stops focus moving out of this side.
                    KeyEvent.KEYCODE_DPAD_LEFT -> Unit
                    else -> return false
                }
            }

            else -> {
                if (event.action != KeyEvent.ACTION_DOWN) return false
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (owner.binding.enableView.visibility == View.GONE) {
                            owner.binding.ltLocation.requestFocus()
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> Unit
                    else -> return false
                }
            }
        }

        return true
    }
}
