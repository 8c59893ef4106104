package unnamed

import android.widget.ImageView
import kotlin.math.abs

/**
 * Chooses how a poster fills its frame: an image with the frame's aspect ratio (or of unknown
 * size) is cropped to fill it; any other image is shown whole inside it.
 */
fun ImageView.scaleReq(width: Int?, height: Int?, frameRatio: Double) {
    val w = width ?: 0
    val h = height ?: 0
    scaleType = if (w <= 0 || h <= 0 || abs(w.toDouble() / h - frameRatio) < 0.05) {
        ImageView.ScaleType.CENTER_CROP
    } else {
        ImageView.ScaleType.FIT_CENTER
    }
}
