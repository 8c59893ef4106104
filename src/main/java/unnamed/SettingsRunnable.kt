package unnamed

import com.lorviro.tv.ui.main.MainActivity

/**
 * Posted on the main handler of a card-setting store ([store]: Preferences or CardSettingStore)
 * once the poster-card display settings (score, resolution, watched marks) changed (kind 0) or
 * were saved (kind 1): the home screen, if open, rebinds its rows so the cards show the new
 * settings.
 */
class SettingsRunnable(val store: Any, val kind: Int) : Runnable {
    override fun run() {
        (ResourceUtils.getActivityTracker().findMainActivity() as? MainActivity)?.refreshAdapter()
    }
}
