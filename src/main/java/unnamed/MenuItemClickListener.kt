/*
 * Handles a click on the menu item at a fixed position: positions 0, 1 and 2 start the account
 * manager, search and more screens from the menu view's context, and every other position forwards
 * the click to the menu view's refreshListener.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.more.MoreActivity
import com.lorviro.tv.modules.search.SearchActivity
import com.lorviro.tv.widgets.MenuInfoView

class MenuItemClickListener(
    val menuView: MenuInfoView,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (position) {
            0 -> {
                // Each screen is launched with a plain explicit Intent, with no extras or flags.
                menuView.context.startActivity(
                    Intent(
                        menuView.context,
                        AccountManagerActivity::class.java
                    )
                )
            }

            1 -> {
                menuView.context.startActivity(
                    Intent(
                        menuView.context,
                        SearchActivity::class.java
                    )
                )
            }

            2 -> {
                menuView.context.startActivity(
                    Intent(
                        menuView.context,
                        MoreActivity::class.java
                    )
                )
            }

            else -> {
                // If no refresh listener is set, the click is ignored.
                menuView.refreshListener?.onClick(v)
            }
        }
    }
}
