package unnamed

import android.app.Activity
import android.view.View
import android.view.WindowManager

/** Window set-up shared by full-screen TV pages. */
object ActivityStarter {
    /**
     * Makes [activity] full screen: flag bits 2 hide the status bar, 4 hide the navigation bar,
     * 8 keep the bars hidden after a key press (immersive sticky). [lightBars] asks for dark icons.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setupWindow(activity: Activity, flags: Int, lightBars: Boolean) {
        val window = activity.window ?: return
        var ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (flags and 2 != 0) {
            ui = ui or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (flags and 4 != 0) {
            ui = ui or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
        if (flags and 8 != 0) ui = ui or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        if (lightBars) ui = ui or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = ui
    }
}
