/*
 * Supplies the login page's pager with its two fragments. Each call builds a new fragment and
 * records it on the activity, so the activity's other code can reach that tab.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorviro.tv.modules.login.LoginActivity

/** The login page's two pages: 0 the QR code, 1 account and password; the activity keeps both. */
@Suppress("DEPRECATION")
class LoginPagerAdapter(private val activity: LoginActivity, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment = if (position == 0) {
        LoginQrFragment().also { activity.qrTabFragment = it }
    } else {
        LoginAccountFragment().also { activity.accountTabFragment = it }
    }

    /**
     * Positions past the end of tabTitles give null.
     */
    override fun getPageTitle(position: Int): CharSequence? = activity.tabTitles.getOrNull(position)
}
