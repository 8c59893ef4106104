package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorviro.tv.R

/** Focus look of a row on the FN Connect settings page, as the settings activity shows it. */
object SettingFnItemView {
    private val focusEffect = FocusScaleHelper(6)

    /** The focused row grows a little; its texts turn to the title colour and its icons show selected. */
    @JvmStatic
    fun focusStateChanged(layout: View, hasFocus: Boolean) {
        focusEffect.onFocusChanged(layout, hasFocus)
        if (layout !is ViewGroup) return
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child is TextView) {
                child.setTextColor(CoroutineLauncher.getColor(layout.context, if (hasFocus) R.color.text_title_fix else R.color.text_prose))
            } else {
                child.isSelected = hasFocus
            }
        }
    }
}
