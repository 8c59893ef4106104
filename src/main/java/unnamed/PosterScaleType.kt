package unnamed

import android.widget.ImageView

/**
 * A poster whose width/height matches [ratio] (e.g. 2:3) fills the view (CENTER_CROP); one of
 * another shape is shown whole (FIT_CENTER). An unknown size keeps the crop.
 */
fun ImageView.applyPosterScaleType(width: Int?, height: Int?, ratio: Double) {
    val matches = width == null || height == null || width <= 0 || height <= 0 ||
        Math.abs(width.toDouble() / height - ratio) < 0.05
    scaleType = if (matches) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
}
