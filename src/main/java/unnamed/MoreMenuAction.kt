/*
 * Runs one action of the more screen chosen by kind: 0 checks for updates, 1 to 3 open the help,
 * feedback and about screens, and any other value opens settings.
 */
package unnamed

import android.content.Intent
import com.lorviro.tv.modules.more.AboutActivity
import com.lorviro.tv.modules.more.FeedbackActivity
import com.lorviro.tv.modules.more.HelpCenterActivity
import com.lorviro.tv.modules.more.MoreActivity
import com.lorviro.tv.ui.setting.SettingActivity

class MoreMenuAction(val activity: MoreActivity, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                activity.checkUpdate(true)
            }
            1 -> {
                activity.startActivity(Intent(activity, HelpCenterActivity::class.java))
            }
            2 -> {
                activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            }
            3 -> {
                activity.startActivity(Intent(activity, AboutActivity::class.java))
            }
            else -> {
                activity.startActivity(Intent(activity, SettingActivity::class.java))
            }
        }
        // Unit is returned only to satisfy the () -> Any type; callers get nothing meaningful.
        return Unit
    }
}
