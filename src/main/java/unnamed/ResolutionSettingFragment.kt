/*
 * The resolution page: the quality list of ResolutionFragment ("show_auto" in the arguments adds
 * the automatic choice). resolutionListener hears the chosen quality when the page is used on its
 * own over an error panel.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lorviro.base.entity.play.PlayQualityModel

class ResolutionSettingFragment : SettingTabFragment() {
    var resolutionListener: ((PlayQualityModel) -> Unit)? = null

    override fun createContent(): Fragment = ResolutionFragment()

    /** The binding of the quality list. */
    val binding: ViewBinding?
        get() = (content as ResolutionFragment?)?.binding
}
