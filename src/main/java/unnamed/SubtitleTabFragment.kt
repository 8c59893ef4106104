package unnamed

import androidx.fragment.app.Fragment

/** The player tab page showing the subtitle list. */
class SubtitleTabFragment : SettingTabFragment() {
    override fun createContent(): Fragment = SubtitleFragment()
}
