package unnamed

import androidx.fragment.app.Fragment

/** The player tab page showing the audio track list. */
class AudioTabFragment : SettingTabFragment() {
    override fun createContent(): Fragment = AudioTrackFragment()
}
