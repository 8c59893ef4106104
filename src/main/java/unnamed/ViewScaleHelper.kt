package unnamed

import android.view.View

/** Focus zoom of cards. */
object ViewScaleHelper {
    /** Animates the view's scale to [scale] (1 = normal size) in 150 ms. */
    @JvmStatic
    fun scale(view: View, scale: Float) {
        view.animate().cancel()
        view.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
    }
}
