package unnamed

import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.tv.modules.more.MoreActivity

/**
 * Listener of the activity tracker (app moved to foreground or background). The same name builds
 * the screen callbacks below through the factory function.
 */
interface ActivityListener {
    fun onStateChanged(foreground: Boolean) {}
}

/**
 * Builds the callback of the given kind. Kind 26 is the update listener of the more screen: the
 * update info found by the check is stored on the screen and its version line is refreshed.
 */
fun ActivityListener(type: Int, target: Any?): ScreenActivityListener = ScreenActivityListener(type, target)

class ScreenActivityListener(private val type: Int, private val target: Any?) :
    ActivityListener, Function1<UpdateAppInfo?, Unit> {

    override fun invoke(info: UpdateAppInfo?) {
        when (type) {
            26 -> {
                val activity = target as MoreActivity
                activity.updateInfo = info
                activity.refreshVersionStatus()
            }
        }
    }
}
