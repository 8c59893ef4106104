package unnamed

import android.view.View

/** End card buttons: replay (0) or next (1); the card hides and the action runs. */
class PlayEndClickListener(private val panel: View, private val action: (() -> Any?)?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        panel.visibility = View.GONE
        action?.invoke()
    }
}
