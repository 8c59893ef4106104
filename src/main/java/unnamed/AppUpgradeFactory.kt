package unnamed

import androidx.fragment.app.FragmentActivity
import com.lorviro.tv.utils.upgrade.AppUpgrade

/** Makes the app-update helper of an activity ([type] 11: the start-up main screen). */
class AppUpgradeFactory(private val type: Int, private val activity: FragmentActivity) : () -> Any? {
    override fun invoke(): Any? = AppUpgrade(activity, activity.lifecycle)
}
