/*
 * Reacts to focus on one account row: gaining focus fills and shows its login label, and losing
 * focus hides it.
 */
package unnamed

import android.view.View
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemAccountManagerBinding

class AccountFocusListener(
    private val adapter: MultiItemAdapter,
    private val binding: ItemAccountManagerBinding,
    private val accountModel: Any,
    private val viewHolder: ItemViewHolder
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        (this.adapter.tag as FocusScaleHelper).handleFocus(view, hasFocus)
        val itemBinding = this.binding
        if (hasFocus) {
            val tvAccountLogin = itemBinding.tvAccountLogin

            val loginManager = AppContainer.loginManager()
            val model = loginManager.currentUser()
            // Equal guids mean the row is the logged-in account and gets the logout text. With no
            // current user the left side is null, so it matches only a null row guid.
            val areEqual = model?.guid == (this.accountModel as UserInfoModel).guid
            val string = if (areEqual) (this.viewHolder).itemView.context.getString(
                R.string.logout
            ) else (this.viewHolder).itemView.context.getString(
                R.string.switch_to_this_account
            )
            tvAccountLogin.text = string
            val tvAccountLogin1 = itemBinding.tvAccountLogin
            ViewVisibility.show(tvAccountLogin1)
            return
        }
        val tvAccountLogin = itemBinding.tvAccountLogin
        ViewVisibility.hide(tvAccountLogin)
    }
}
