package unnamed

import android.os.Bundle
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
    fun attach(fragmentManager: FragmentManager, mediaGuid: String, path: String) {
        // No second dialog while one with this tag is attached, nor after the state is saved.
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag("NasSubtitleDialog") != null) {
            return
        }
        val dialog = NasSubtitleDialogFragment()
        dialog.arguments = android.os.Bundle().apply {
            putString("key_media_guid", mediaGuid)
            putString("key_path", path.substringBeforeLast('/', path))
        }
        dialog.show(fragmentManager, "NasSubtitleDialog")
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }
}
