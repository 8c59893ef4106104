/*
 * Binds a list of text tab titles; its normal, unfocused style clears the title background,
 * applies the description color and default typeface, and reports focus loss to a shared helper.
 */
package unnamed

import android.graphics.Typeface
import com.lorviro.tv.R

class TabViewBinder(override val tabData: List<CharSequence>) : BaseTabBinder<CharSequence, TabTitleViewHolder>() {
    val tabHelper = AppUtils2.createDefaultHolder()

    override fun applyNormalStyle(holder: TabTitleViewHolder) {
        holder.titleView.setBackgroundResource(0)
        val textView = holder.titleView
        textView.setTextColor(ColorResolver.getColor(R.color.text_desc))
        tabHelper.onFocusChanged(holder.itemView, false)
        textView.typeface = Typeface.DEFAULT
    }
}
