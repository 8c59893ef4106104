/*
 * The player view's tab callbacks. 0: arrow keys on the tab bar (DOWN enters the page, UP goes
 * back to the seek bar and closes the tabs). 1: a tab was clicked, its page opens (the cloud
 * drive's entry opens the play-mode dialog). 2: a page asks to move focus back to the tab bar (0)
 * or to close the tabs (1).
 */
package unnamed

import android.view.View
import com.lorviro.tv.widgets.play.TrimPlayerView
import com.lorviro.tv.widgets.tab.FragmentTabView

class PlayerViewCallback(private val view: TrimPlayerView, private val kind: Int) : FocusDirectionListener, (Int) -> Unit {
    override fun onFocusDirection(direction: Int, position: Int): Boolean = when (direction) {
        View.FOCUS_DOWN -> {
            openTab(position)
            // The last focus inside the page comes back; the tab bar's own items are not taken.
            if (view.lastFocusedView?.takeIf { it.isShown && it.parent !== view.binding.tabView }?.requestFocus() != true) {
                view.binding.tabPageView.requestFocus(View.FOCUS_DOWN)
            }
            true
        }
        View.FOCUS_UP -> {
            view.hideTabs(true)
            view.binding.playerInfoView.requestFocus()
            true
        }
        else -> false
    }

    override fun invoke(value: Int) {
        when (kind) {
            1 -> {
                // The cloud drive's entry has no page: PlayerViewEventHandler opens its play-mode dialog.
                val item = view.tabAdapter?.items?.getOrNull(value)
                val itemView = view.binding.tabView.layoutManager?.findViewByPosition(value)
                if (item?.isCloud == true && itemView != null) PlayerViewEventHandler(view, 0).onItemClick(itemView, ItemViewHolder(itemView), item)
                else openTab(value)
            }
            else -> if (value == 0) view.binding.tabView.requestFocus() else view.hideTabs(true)
        }
    }

    private fun openTab(position: Int) {
        if (position < 0) return
        view.controlsRequested = true
        view.controller.setTabsVisible(true)
        view.tabAdapter?.select(position)
        FragmentTabView.selectTab(view.binding.tabPageView, position)
    }
}
