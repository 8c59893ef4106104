/*
 * Splits its children into two stacked layers: a BlurTarget that holds ordinary content and is the
 * blur source, and a content layer above it that holds FrostedGlassLayout panels. addView sends
 * each child to the right layer and hands every frosted panel the shared blurTarget. removeView
 * undoes that by the child's actual parent.
 */
package com.welririx.libstyle.frosted

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import eightbitlab.com.blurview.BlurTarget

class FrostedGlassHostLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Added before contentLayer, so the blurred source always draws beneath the frosted panels.
     */
    val blurTarget = BlurTarget(context)
    private val contentLayer = FrameLayout(context)
    private var initializing = true

    init {
        super.addView(blurTarget, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        super.addView(contentLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // While the flag is true, and for the two layers themselves, the overridden addView falls
        // through to super. This keeps blurTarget and contentLayer as direct children instead of
        // routing them into themselves.
        initializing = false
        // Turned off here and on contentLayer so that panel strokes or overlays reaching past
        // their bounds are not cut off.
        clipChildren = false
        contentLayer.clipChildren = false
    }

    // Frosted layers go on top of the blurred content; every other child becomes part of the blur source.
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (!initializing && child !== blurTarget && child !== contentLayer) {
            if (child is FrostedGlassLayout) {
                // Clamping maps any negative index to -1 (append) and an index past the end to the
                // child count. For example, index 5 with 2 panels inserts at 2.
                val insertionIndex = when {
                    index < 0 -> -1
                    index > contentLayer.childCount -> contentLayer.childCount
                    else -> index
                }
                contentLayer.addView(child, insertionIndex, params)
                // Called after the add, so the panel's parent chain already runs through
                // contentLayer and passes its ancestor check.
                child.setBlurTarget(blurTarget)
            } else {
                val insertionIndex = when {
                    index < 0 -> -1
                    index > blurTarget.childCount -> blurTarget.childCount
                    else -> index
                }
                blurTarget.addView(child, insertionIndex, params)
            }
        } else {
            super.addView(child, index, params)
        }
    }

    override fun removeView(view: View) {
        when {
            view.parent === blurTarget -> blurTarget.removeView(view)
            view.parent === contentLayer -> {
                contentLayer.removeView(view)
                (view as? FrostedGlassLayout)?.setBlurTarget(null)
            }
            else -> super.removeView(view)
        }
    }
}
