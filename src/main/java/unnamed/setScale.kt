@file:JvmName("SetScaleKt")
package unnamed

import android.view.View

/** Animates the view to [targetScale] (focus zoom). */
fun View.setScale(targetScale: Float) = ViewScaleHelper.scale(this, targetScale)
