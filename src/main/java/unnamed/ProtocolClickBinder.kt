package unnamed

import android.view.View

/** Binds a protocol-page action to a view's clicks (repeats within 500 ms are dropped). */
object ProtocolClickBinder {
    @JvmStatic
    fun bindClick(action: Any?, view: View) = ClickUtils.setSingleClick(action, view)
}
