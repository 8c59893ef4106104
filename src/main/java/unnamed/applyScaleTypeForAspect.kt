@file:JvmName("ScaleTypeForAspectKt")
package unnamed

import android.widget.ImageView

/**
 * Crops the image when its aspect is close to [ratio] (between half and one and a half times),
 * otherwise fits it inside the view.
 */
fun ImageView.applyScaleTypeForAspect(width: Int?, height: Int?, ratio: Double) {
    scaleType = if (width != null && height != null && height != 0) {
        val ar = width.toDouble() / height
        if (ratio * 0.5 <= ar && ar <= 1.5 * ratio) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
    } else {
        ImageView.ScaleType.FIT_CENTER
    }
}
