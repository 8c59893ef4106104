package unnamed

import androidx.fragment.app.Fragment

/** The player tab page showing the lines of the live channel. */
class IptvLineTabFragment : SettingTabFragment() {
    override fun createContent(): Fragment = IptvLineFragment()
}
