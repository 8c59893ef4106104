/*
 * Routes clicks on account-list items to the account activity: a short click on another account
 * offers logout, while a long click starts a login, switches to an account or logs it out,
 * depending on the item kind and its saved token.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.modules.account.AccountManagerActivity
import kotlinx.coroutines.launch

class AccountItemListener(val accountActivity: AccountManagerActivity) : ItemLongClickListener, ItemListener {

    override fun onItemClick(v: View, holder: ItemViewHolder?, item: Any) {
        if (item is UserInfoModel) {
            // With nobody logged in, the right side is null, so an account with a non-null guid
            // counts as another account; clicking the current account does nothing.
            if (item.guid != LoginManager.getInstance().getLoginUser()?.guid) {
                accountActivity.showLogoutDialog(item)
            }
        }
    }

    override fun onItemLongClick(v: View, holder: ItemViewHolder, item: Any) {
        if (item is String) {
            accountActivity.startLogin()
        } else if (item is UserInfoModel) {
            val isCurrentAccount = item.guid == LoginManager.getInstance().getLoginUser()?.guid
            if (!isCurrentAccount) {
                if (!TextUtils.isEmpty(item.token)) {// 已登录用户
                    // Runs in the activity's lifecycle scope, so the switch is cancelled if the
                    // activity is destroyed.
                    accountActivity.lifecycleScope.launch {
                        accountActivity.switchUserAndNavigate(item)
                    }
                } else {
                    accountActivity.startLogin()
                }
            } else {
                accountActivity.showLogoutDialog(item)
            }
        }
    }
}
