/*
 * Forwards each of the three ViewPager page-change callbacks unchanged to the MagicIndicator, so
 * the tab strip tracks the pager.
 */
package unnamed

import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

/** Makes a tab strip follow its ViewPager. */
class IndicatorPageListener(private val indicator: MagicIndicator) : ViewPager.OnPageChangeListener {
    /**
     * Relays every scroll step, so the indicator moves during a swipe.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        indicator.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        indicator.onPageScrollStateChanged(state)
    }
}
