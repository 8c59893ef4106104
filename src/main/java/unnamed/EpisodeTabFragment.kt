package unnamed

import androidx.fragment.app.Fragment

/** The player tab page showing the episode list of the series. */
class EpisodeTabFragment : SettingTabFragment() {
    override fun createContent(): Fragment = EpisodeListFragment()
}
