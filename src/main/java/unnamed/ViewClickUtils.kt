package unnamed

import android.view.View

object ViewClickUtils {
    /** Runs action when view is clicked. */
    @JvmStatic
    fun setOnClick(action: Any?, view: View) = EpisodeLocator.bind(action, view)
}
