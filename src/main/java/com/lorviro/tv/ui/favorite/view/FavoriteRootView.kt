/*
 * Hosts the favorites screen's tab bar and tab page area, and steers D-pad focus between them.
 * After inflation it looks up both child views by id. On a Down key while focus is in the tab
 * list, it takes the page shown for the current tab and, if that page is a FavoriteTypeFragment,
 * moves focus into it instead of running the default focus search. Other keys, and Down presses
 * elsewhere, go to the normal dispatch.
 */
package com.lorviro.tv.ui.favorite.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout
import com.lorviro.trbox.widget.TrBoxHorizontalTabLayout
import com.lorviro.tv.R
import com.lorviro.tv.widgets.tab.FragmentTabView
import unnamed.ActionLambda
import unnamed.FavoriteTypeFragment
import unnamed.KeyEventUtils

class FavoriteRootView : FrameLayout {
    var tabLayout: TrBoxHorizontalTabLayout? = null
    var fragmentTabView: FragmentTabView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabLayout = findViewById(R.id.tab_view)
        fragmentTabView = findViewById(R.id.tabContent)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && KeyEventUtils.isDpadDown(event)) {
            val focused = findFocus()
            // The event is consumed even when no FavoriteTypeFragment is showing, so focus then
            // stays on the tabs.
            if (tabLayout?.isInTabList(focused) == true) {
                // Leaving the tab bar moves focus into the page of the current tab
                getCurrentFragment()?.let { fragment ->
                    if (fragment.getBinding().multiView.viewStatus == 3) {
                        val multiView = fragment.getBinding().multiView
                        val method = ActionLambda(13)
                        when (multiView.viewStatus) {
                            0 -> method.invoke()
                            3 -> multiView.requestFocus()
                        }
                    } else {
                        // Any status other than 3 sends focus to the filter bar of the movie list.
                        fragment.getBinding().viewMoviesList
                            .binding
                            .filterView.requestFocus()
                    }
                }
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun getCurrentFragment(): FavoriteTypeFragment? {
        val tabView = fragmentTabView
        return tabView?.currentFragment as? FavoriteTypeFragment
    }

}
