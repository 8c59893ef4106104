package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemFavoriteTabLayoutBinding

/**
 * Data and styles of a TrBox tab strip. The strip shows [tabData] as text tabs; subclasses style
 * a tab that is neither focused nor selected in [applyNormalStyle].
 */
abstract class BaseTabBinder<T : CharSequence, VH : TabTitleViewHolder> {
    abstract val tabData: List<T>

    fun getCount(): Int = tabData.size

    open fun createHolder(parent: ViewGroup): TabTitleViewHolder =
        TabTitleViewHolder(ItemFavoriteTabLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

    open fun bindHolder(holder: TabTitleViewHolder, position: Int, selected: Boolean) {
        holder.titleView.text = tabData[position]
        @Suppress("UNCHECKED_CAST")
        if (selected) applySelectedStyle(holder) else applyNormalStyle(holder as VH)
    }

    /** Style of a tab that is neither focused nor selected. */
    abstract fun applyNormalStyle(holder: VH)

    /** Style of the selected tab while the focus is elsewhere. */
    open fun applySelectedStyle(holder: TabTitleViewHolder) {
        holder.titleView.setBackgroundResource(R.drawable.bg_main_tab_default)
        holder.titleView.setTextColor(ColorResolver.getColor(R.color.text_desc))
        holder.titleView.typeface = Typeface.DEFAULT_BOLD
    }

    /** A tab lost focus to another tab. */
    @Suppress("UNCHECKED_CAST")
    fun onTabUnfocused(holder: TabTitleViewHolder) = applyNormalStyle(holder as VH)
}
