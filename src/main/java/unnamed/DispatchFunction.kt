/*
 * Maps one argument to a result by a mode fixed at construction, so one callable type serves many
 * small callbacks: the debug screen's click (4), the network-change listener (23) and response
 * and subtitle-state handlers that do nothing (27, 28 and the rest). Each branch casts p1 to the
 * type it expects, so an argument of the wrong type throws ClassCastException.
 */
package unnamed

import android.view.View

import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.enums.SubtitleState
import com.lorviro.tv.modules.debug.DebugActivity

class DispatchFunction(private val mode: Int) : Callback3 {
    constructor(activity: DebugActivity?) : this(4)

    override fun invoke(p1: Any?): Any? = when (mode) {
        4 -> (p1 as View).run { }
        23 -> (p1 as Boolean).run {
            // Only a false value acts, and only when a current activity exists and the app is in
            // the foreground; the runnable then runs on that activity's UI thread.
            if (!this) {
                val activity = ResourceUtils.activityManager().currentActivity()
                if (activity != null && ResourceUtils.activityManager().isForeground) {
                    activity.runOnUiThread(ActivityRunnable(activity, 1))
                }
            }
            Unit
        }
        27 -> (p1 as SubtitleState).run { }
        28 -> (p1 as BaseResponse<*>).run {

        }
        else -> (p1 as BaseResponse<*>).run {
        }
    }
}
