package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemPlayerTabBinding

/**
 * Focus change of a tab. TabFocusListener(owner, type) builds the zoom-on-focus listener of a
 * debug menu row; TabFocusListener(tabItem, adapter, binding, badge, iconSize) builds the focus
 * callback of a primary player tab, which tints its icon dark while focused.
 */
interface TabFocusListener {
    fun onTabFocusChange(tabId: Int, view: View, hasFocus: Boolean)

    companion object {
        operator fun invoke(owner: Any?, type: Int): View.OnFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> v.scaleView(if (hasFocus) 1.05f else 1f) }

        operator fun invoke(
            tabItem: TabItem,
            adapter: Any?,
            binding: ItemPlayerTabBinding,
            badge: Drawable?,
            iconSize: Int,
        ): (Boolean) -> Unit = { hasFocus ->
            val view = binding.root
            val icon = view.compoundDrawablesRelative[0]
            icon?.setTint(
                ColorResolver.getColor(if (hasFocus) R.color.text_title_fix else com.lorviro.trbox.R.color.white)
            )
            icon?.setBounds(0, 0, iconSize, iconSize)
            view.setCompoundDrawablesRelative(icon, null, badge, null)
        }
    }
}
