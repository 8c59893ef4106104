package unnamed

import android.view.KeyEvent
import android.view.View

/**
 * Key listener running [action] when [keyCode] is pressed; the press is consumed. Other keys
 * pass on.
 */
class KeyListenerAdapter(
    private val keyCode: Int,
    private val action: () -> Unit,
    private val kind: Int,
) : View.OnKeyListener {
    override fun onKey(v: View?, code: Int, event: KeyEvent?): Boolean {
        if (code != keyCode) return false
        if (event?.action == KeyEvent.ACTION_DOWN) action()
        return true
    }
}
