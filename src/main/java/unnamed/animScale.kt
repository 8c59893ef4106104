package unnamed

import android.view.View

/** Animates this view's scale to [to]. */
fun View.animScale(to: Float) {
    animate().scaleX(to).scaleY(to).setDuration(200L).start()
}

/** Animates this view's scale from [from] to [to]. */
fun View.animScale(from: Float, to: Float) {
    scaleX = from
    scaleY = from
    animScale(to)
}
