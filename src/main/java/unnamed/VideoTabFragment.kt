package unnamed

import androidx.fragment.app.Fragment
import com.lorviro.player.widget.view.TrimVideo

/** The player tab page of video settings (aspect ratio, decoder, passthrough, intro skip). */
class VideoTabFragment : SettingTabFragment() {
    var trimVideo: TrimVideo? = null

    override fun createContent(): Fragment = TrailerFragment()
}
