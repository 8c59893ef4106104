package unnamed

import android.view.View
import com.lorviro.tv.widgets.play.TrimPlayerView

/** Focus on the seek bar (kind 4) shows the controls with auto hide. */
class FocusChangeLambda(private val target: View, private val view: TrimPlayerView, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus && view.playbackReady) view.showControls(true)
    }
}
