package unnamed

import android.view.View

/** Transcode error card buttons: replay (0) or next (1); the card hides and the action runs. */
class PlayClickListener(private val panel: View, private val action: (() -> Any?)?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        panel.visibility = View.GONE
        action?.invoke()
    }
}
