/*
 * Focus listener for an account list row. Every focus change runs the adapter's focus animation.
 * When the row gains focus, it shows the row's login label, worded as logout when the row's user
 * has the signed-in user's guid and as switch account otherwise. When the row loses focus, the
 * label is hidden.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemAccountManagerBinding
import com.lorviro.tv.widgets.TvTextView

class AccountItemFocusListener(
    @JvmField val adapter: MultiTypeAdapter,
    @JvmField val binding: ItemAccountManagerBinding,
    @JvmField val user: Any?,
    @JvmField val holder: ItemViewHolder,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        adapter.focusScale.onFocusChange(view, hasFocus)
        val binding = this.binding
        if (hasFocus) {
            val tvAccountLogin: TextView = binding.tvAccountLogin
            // With nobody signed in, the left side is null, so the row counts as current only if
            // its own guid is null; user must be a UserInfoModel or the cast fails.
            val userInfoModel = AppState2.userSession().currentUser()
            // The focused item is the signed-in account: offer logout instead of switching
            val isCurrentAccount = userInfoModel?.guid == (user as UserInfoModel).guid
            val holder = this.holder
            tvAccountLogin.text = if (isCurrentAccount) {
                holder.itemView.context.getString(R.string.logout)
            } else {
                holder.itemView.context.getString(R.string.switch_to_this_account)
            }
            val tvTextView: TvTextView = binding.tvAccountLogin
            AppUtils.showView(tvTextView)
            return
        }
        val tvTextView: TvTextView = binding.tvAccountLogin
        AppUtils.hideView(tvTextView)
    }
}
