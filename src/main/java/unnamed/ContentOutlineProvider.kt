package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import me.jessyan.autosize.utils.AutoSizeUtils

/** Rounds the outline of [target]'s box; [type] 3 uses 10dp corners, others 8dp. */
class ContentOutlineProvider(val type: Int, val target: View) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = AutoSizeUtils.dp2px(target.context, if (type == 3) 10f else 8f).toFloat()
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
