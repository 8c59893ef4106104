package unnamed

import android.view.View

/** Scales a view to [scale] with a short animation. */
object FocusScaler {
    @JvmStatic
    fun setScale(view: View, scale: Float) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(200L).start()
    }
}
