/*
 * Branches moved out of ClipOutlineProvider: nothing of the app constructs it with these types
 * (only 2 from MoviesMediaView and 6 from TrimListTile); they reach into Material Chip internals
 * and view classes the tree does not have. Kept out of the build (see the README).
 */
package unnamed

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.Chip
import com.lorviro.tv.widgets.CircleImageView
import com.lorviro.tv.widgets.ScaleConstraintLayout
import com.lorviro.tv.widgets.TrimListTile
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Sets a view's outline from prop, chosen by propType; prop must be the type its branch casts to,
 * and types 2 and 6, or any other value, leave the outline untouched.
 */
class ClipOutlineProviderUnused(val propType: Int, val prop: Any) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (propType) {
            0 -> {
                (prop as Chip).m?.getOutline(outline) ?: outline.setAlpha(0f)
            }

            // When m is null, the outline is made fully transparent through setAlpha(0f).
            1 -> {
                (prop as CircleImageView).let {
                    if (it.useBackgroundOutline) {
                        BACKGROUND.getOutline(view, outline)
                    } else {
                        // Otherwise outlineRect is rounded outward to whole pixels and the corner
                        // radius is half its width, so a 40 by 40 rect gets radius 20 and becomes
                        // a circle.
                        val rect = Rect()
                        it.outlineRect.roundOut(rect)
                        outline.setRoundRect(rect, rect.width() / 2f)
                    }
                }
            }

            3 -> {
                (prop as ScaleConstraintLayout).let {
                    // The rounded rect always spans the view's current width and height, using the
                    // layout's radius for the corners.
                    outline.setRoundRect(0, 0, view.width, view.height, it.radius)
                }
            }

            4 -> {
                (prop as RoundedRectShape).let {
                    // A null shape or empty bounds leaves the outline unset; bounds are truncated
                    // by toInt, so a left edge of 10.7 becomes 10.
                    if (null != it.shape && !it.bounds.isEmpty) {
                        outline.setRoundRect(
                            it.bounds.left.toInt(),
                            it.bounds.top.toInt(),
                            it.bounds.right.toInt(),
                            it.bounds.bottom.toInt(),
                            it.cornerRadius
                        )
                    }
                }
            }

            5 -> {
                (prop as PathShape).let {
                    // An empty path is skipped rather than set.
                    if (!it.path.isEmpty) {
                        outline.setPath(it.path)
                    }
                }
            }
        }
    }
}
