/*
 * Handles values from an account flow for AccountManagerActivity. Kind 0 passes an
 * FnConnectInfoModel to onConnectInfoChanged. Any other kind treats a non-null UserInfoModel as
 * signed in and switches to MainActivity, and treats null as cleared.
 */
package unnamed

import android.content.Intent
import com.lorviro.base.entity.login.FnConnectInfoModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.ui.main.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class AccountFlowCollector(
    private val activity: AccountManagerActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val kind = this.kind
        val activity = this.activity
        when (kind) {
            0 -> {
                val model = value as FnConnectInfoModel
                activity.updateConnectInfo(model)
            }
            else -> {
                // finishOtherActivities is given AccountManagerActivity's class before
                // MainActivity starts and this activity finishes. A value of another type throws
                // ClassCastException.
                if ((value as UserInfoModel?) != null) {
                    ActivityTracker.getPrimaryScope().finishOtherActivities(AccountManagerActivity::class.java)
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    activity.startLogin()
                }
            }
        }
    }
}
