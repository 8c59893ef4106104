/*
 * Supplies view outlines for several custom widgets from one ViewOutlineProvider, where kind picks
 * both the type that source is cast to and the shape produced. A source of the wrong type for its
 * kind throws ClassCastException when the outline is requested. Any kind not matched below,
 * including values above 5, is treated as a TrimListTile.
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

class OutlineClipProvider(val kind: Int, val source: Any) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (kind) {
            // A chip without a drawable gets a fully transparent outline.
            0 -> (source as Chip).chipDrawable?.getOutline(outline) ?: outline.setAlpha(0f)
            1 -> {
                val image = source as CircleImageView
                if (image.disableCircularTransformation) {
                    BACKGROUND.getOutline(view, outline)
                } else {
                    val bounds = Rect()
                    image.borderRect.roundOut(bounds)
                    // The radius is half the rounded-out border width, e.g. bounds 100 px wide
                    // give a 50 px radius, which makes a circle.
                    outline.setRoundRect(bounds, bounds.width() / 2f)
                }
            }
            // The 10 dp radius is converted to pixels through AutoSizeUtils using the source's
            // context.
            2 -> outline.setRoundRect(0, 0, view.width, view.height, AutoSizeUtils.dp2px((source as ConstraintLayout).context, 10f).toFloat())
            3 -> outline.setRoundRect(0, 0, view.width, view.height, (source as ScaleConstraintLayout).cornerRadius)
            4 -> {
                val image = source as RoundRectShapeDelegate
                // With no shape appearance or an empty mask, the outline is left unset.
                if (image.shapeAppearance != null && !image.maskBounds.isEmpty()) {
                    val bounds = image.maskBounds
                    outline.setRoundRect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt(), image.cornerRadius)
                }
            }
            5 -> {
                val image = source as PathShapeDelegate
                if (!image.shapePath.isEmpty()) outline.setPath(image.shapePath)
            }
            else -> outline.setRoundRect(0, 0, view.width, view.height, (source as TrimListTile).cornerRadius)
        }
    }
}
