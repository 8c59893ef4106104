/*
 * Gives a MagicIndicator common navigator one text title per entry of the login activity's
 * tabTitles, and no indicator. Every title starts in the deselected look: translucent white text
 * with no background. On onSelected, a strip built with isFocus true shows black text on white,
 * and the other strip shows white text only. A click only moves the login pager; the look changes
 * when the navigator later calls onSelected and onDeselected.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.lorviro.tv.modules.login.LoginActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Titles of the login page's tab strips (LoginActivity.tabTitles). The focused strip
 * ([isFocus]) marks the current tab with a light pill, the other strip only with bright text.
 * Clicking a title switches the page.
 */
class TabTitleAdapter(private val activity: LoginActivity, private val isFocus: Boolean) : CommonNavigatorAdapter() {

    override fun getCount(): Int = activity.tabTitles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val view = TitleView(context, isFocus)
        view.text = activity.tabTitles[index]
        // The index is captured when the view is built, so the navigator must rebuild its titles
        // if tabTitles changes.
        view.setOnClickListener { activity.binding.loginViewPager.currentItem = index }
        return view
    }

    /**
     * With no indicator, the selected title's own colours are the only mark of the current tab.
     */
    override fun getIndicator(context: Context): IPagerIndicator? = null

    class TitleView(context: Context, private val focusStyle: Boolean) : AppCompatTextView(context), IPagerTitleView {
        init {
            gravity = Gravity.CENTER
            // The text size is 30 raw pixels and does not follow density. The padding is 24 dp
            // across and a third of that up and down, e.g. 48 and 16 px at density 2.0.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f)
            val pad = (24 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad / 3, pad, pad / 3)
            // A title that is never selected still gets the deselected colours from the start.
            onDeselected(0, 0)
        }

        override fun onSelected(index: Int, totalCount: Int) {
            if (focusStyle) {
                setTextColor(Color.BLACK)
                setBackgroundColor(Color.WHITE)
            } else {
                setTextColor(Color.WHITE)
                background = null
            }
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            setTextColor(Color.parseColor("#99FFFFFF"))
            background = null
        }
    }
}
