package unnamed

import android.content.Intent
import android.view.View
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.openFnVip.OpenFnVipActivity

/**
 * Clicks of the account screen. Kind 0 (switch) opens the login screen of the stored server to
 * sign in with another account; kind 1 opens the FN Connect membership screen.
 */
class AccountClickAction(private val activity: AccountManagerActivity, private val kind: Int) :
    Function0<Unit>, View.OnClickListener {

    override fun invoke() {
        when (kind) {
            0 -> activity.startLogin()
            else -> activity.startActivity(Intent(activity, OpenFnVipActivity::class.java))
        }
    }

    override fun onClick(v: View?) = invoke()
}
