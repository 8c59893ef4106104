@file:JvmName("ScaleViewKt")
package unnamed

import android.view.View

/** Animates the view to [scale] (focus zoom). */
fun View.scaleView(scale: Float) = ViewScaleHelper.scale(this, scale)
