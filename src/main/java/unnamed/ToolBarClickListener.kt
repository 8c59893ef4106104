/*
 * Opens a screen from a toolbar click, chosen by a fixed action code: 0 starts search, 1 starts
 * account management, and any other value starts the "more" screen. Each activity is started from
 * the toolbar's own context.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.more.MoreActivity
import com.lorviro.tv.modules.search.SearchActivity
import com.lorviro.tv.widgets.TvToolBar

class ToolBarClickListener(val toolBar: TvToolBar, val action : Int)  : View.OnClickListener{
    override fun onClick(v: View) {
        when(action){
           0->{
               toolBar.context.startActivity(Intent(toolBar.context, SearchActivity::class.java))
           }
           1->{
               toolBar.context.startActivity(Intent(toolBar.context, AccountManagerActivity::class.java))
           }
           else->{
               MoreActivity.DEFAULT_CODE
               toolBar.context.startActivity(Intent(toolBar.context, MoreActivity::class.java))
           }
        }
    }
}
