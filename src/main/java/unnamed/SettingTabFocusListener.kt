/*
 * A focus listener for one settings tab. On any focus change it deselects every other tab and
 * selects its own tab only when focused. On both gaining and losing focus, it then switches the
 * content area to `position` with fade animations.
 */
package unnamed

import com.lorviro.tv.widgets.tab.FragmentTabView

import android.view.View
import com.lorviro.tv.R
import com.lorviro.tv.ui.setting.SettingActivity
import com.lorviro.tv.ui.setting.view.SettingTabView

class SettingTabFocusListener(
    val activity: SettingActivity,
    val tabView: SettingTabView,
    val position: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.tabViews.forEach {
            if (it as SettingTabView != v) {
                it.setTabSelected(false)
            }
        }
        if (hasFocus) {
            tabView.setTabSelected(true)
        }
        FragmentTabView.selectTab(
            activity.binding.tabContent,
            position,
            R.anim.setting_fade_in,
            R.anim.setting_fade_out
        )
    }
}
