package unnamed

import androidx.fragment.app.Fragment

/** The player tab page showing the playback speed list. */
class SpeedTabFragment : SettingTabFragment() {
    override fun createContent(): Fragment = PlaySpeedFragment()
}
