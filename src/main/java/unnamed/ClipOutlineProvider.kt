package unnamed

import android.graphics.Outline
import android.graphics.Path
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.Chip
import com.lorviro.tv.widgets.TrimListTile
import me.jessyan.autosize.utils.AutoSizeUtils

class ClipOutlineProvider(
    val propType: Int,
    val prop: Any
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // propType fixes the type prop is cast to; a mismatched pair throws ClassCastException.
        when (propType) {
            // A chip without a drawable gives a zero-alpha outline rather than a shape.
            0 -> {
                val drawable = (prop as Chip).chipDrawable
                if (drawable != null) drawable.getOutline(outline) else outline.setAlpha(0f)
            }

            // A circle: the radius is half the width, so a square view becomes round.
            1 -> outline.setRoundRect(0, 0, view.width, view.height, view.width / 2f)

            2 -> {
                (prop as ConstraintLayout).let {
                    // Fixed 10dp corners, converted through AutoSizeUtils so they follow screen
                    // adaptation.
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        AutoSizeUtils.dp2px(it.context, 10f).toFloat()
                    )
                }
            }

            // A scaling layout: 8dp corners.
            3 -> outline.setRoundRect(0, 0, view.width, view.height, AutoSizeUtils.dp2px(view.context, 8f).toFloat())

            // A rectangle of the view's size.
            4 -> outline.setRect(0, 0, view.width, view.height)

            5 -> {
                (prop as Path).let {
                    // An empty path leaves the outline unchanged.
                    if (!it.isEmpty) {
                        outline.setPath(it)
                    }
                }
            }

            else -> {
                (prop as TrimListTile).let {
                    outline.setRoundRect(0, 0, view.width, view.height, it.radius.toFloat())
                }
            }
        }
    }
}
