package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.R

/**
 * Focus look of a few controls, by [type]: 2 the reload button's text color, 3 tells a row's
 * child focus listener about its child's focus, 5 grows the toolbar's person entry, 6
 * highlights a layout option of the layout dialog.
 */
class FocusChangeListener2(private val owner: Any?, private val target: Any?, private val type: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (type) {
            2 -> {
                val view = owner as TextView
                view.setTextColor(ContextCompat.getColor(view.context, if (hasFocus) R.color.text_title_fix else R.color.text_title))
            }
            3 -> (target as ChildViewFocusChangeListener).onChildViewFocusChange(owner as TrBoxGarbleItem, v, hasFocus)
            5 -> v.animScale(if (hasFocus) 1.1f else 1f)
            6 -> {
                val option = target as LayoutOption
                val color = ContextCompat.getColor(v.context, if (hasFocus) R.color.text_title_fix else R.color.text_prose)
                option.textView.setTextColor(color)
                option.checkIcon.setTextColor(color)
            }
        }
    }
}
