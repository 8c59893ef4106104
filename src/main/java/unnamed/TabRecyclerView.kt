package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The list inside a TrBox tab layout: horizontal for TrBoxHorizontalTabLayout, vertical for
 * TrBoxVerticalTabLayout. Tabs take focus; after a layout a pending selection is scrolled into
 * view and styled.
 */
class TabRecyclerView(val tabLayout: ViewGroup, context: Context) : RecyclerView(context) {

    val tabLayoutManager: LinearLayoutManager = object : LinearLayoutManager(
        context,
        if (tabLayout is com.lorviro.trbox.widget.TrBoxVerticalTabLayout) VERTICAL else HORIZONTAL,
        false
    ) {
        override fun onLayoutCompleted(state: RecyclerView.State?) {
            super.onLayoutCompleted(state)
            if (pendingScroll) {
                pendingScroll = false
                (tabLayout as? com.lorviro.trbox.widget.TrBoxHorizontalTabLayout)?.let { layout ->
                    post { layout.scrollAndSelectTab() }
                }
            }
        }
    }

    /** Set when the selected tab had no view yet; it is selected after the next layout. */
    var pendingScroll = false

    /** Same flag as [pendingScroll]. */
    var selectAfterLayout: Boolean
        get() = pendingScroll
        set(value) {
            pendingScroll = value
        }

    init {
        layoutManager = tabLayoutManager
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        itemAnimator = null
        isFocusable = false
        clipChildren = false
        clipToPadding = false
    }

    /**
     * The list itself takes focus while its tabs are blocked (no-focus mode); it hands the focus
     * to the selected tab, as the first commit's HorizontalTabRecyclerView does.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (!gainFocus) return
        val layout = tabLayout as? com.lorviro.trbox.widget.TrBoxHorizontalTabLayout ?: return
        val count = adapter?.itemCount ?: return
        if (layout.selectedPosition >= count || layout.selectedPosition < 0) layout.selectedPosition = 0
        val selectedView = tabLayoutManager.findViewByPosition(layout.selectedPosition) ?: return
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        selectedView.isFocusable = true
        selectedView.isClickable = true
        selectedView.isFocusableInTouchMode = true
        selectedView.requestFocus()
        isFocusable = false
    }

    /** Focus entering the list goes to the selected tab. */
    override fun requestChildFocus(child: View?, focused: View?) {
        if (descendantFocusability == FOCUS_BLOCK_DESCENDANTS) {
            descendantFocusability = FOCUS_AFTER_DESCENDANTS
            isFocusable = false
        }
        super.requestChildFocus(child, focused)
    }
}
