/*
 * Handles key events on toolbar views as a View.OnKeyListener. When isDpadDown reports true, mode
 * 0 calls the toolbar's search listener and every other mode calls its tab listener. The event
 * counts as consumed even if that listener is null. A null event throws because of the non-null
 * assertion.
 */
package unnamed

import android.view.KeyEvent
import android.view.View

import com.lorviro.tv.widgets.TvToolBar

class ToolBarKeyListener(val toolBar: TvToolBar, val mode : Int) : View.OnKeyListener {
    override fun onKey(
        view: View?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        return when (mode) {
            0 -> {
                var state = false
                // Returning true here stops other handlers from seeing the key.
                if(event!!.isDpadDown()) {
                    toolBar.searchKeyDownListener?.invoke()
                    state = true
                }
                state
            }
            1 -> {
                var state = false
                if(event!!.isDpadDown()) {
                    toolBar.tabKeyDownListener?.invoke()
                    state = true
                }
                state
            }
            else -> {
                var state = false
                if(event!!.isDpadDown()) {
                    toolBar.tabKeyDownListener?.invoke()
                    state = true
                }
                state
            }
        }
    }
}
