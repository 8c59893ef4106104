package unnamed

import android.view.View
import androidx.fragment.app.FragmentManager

/**
 * The current server URL and play session, and two player helpers: the NAS subtitle picker and
 * hiding the floating info panel.
 */
object SessionHolder {
    @JvmStatic
    var serverUrl: String? = null

    /** The play session in progress (set while the player runs), or null. */
    @JvmStatic
    var session: Any? = null

    /** Opens the NAS subtitle picker for [mediaGuid], starting in the folder of [path]. */
    @JvmStatic
    fun attach(fragmentManager: FragmentManager, mediaGuid: String, path: String) =
        RoundedViewHelper.showSubtitleDialog(fragmentManager, mediaGuid, path)

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }
}
