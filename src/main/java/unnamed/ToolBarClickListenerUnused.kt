/*
 * The first commit's versions of members of ToolBarClickListener that the build does not hold as
 * they were (onClick), kept out of the build (see the README): the built ToolBarClickListener has
 * its own onClick; they need names that exist nowhere here, or that the tree's classes lack or
 * hide: DEFAULT_VALUE. It keeps the class's first-commit name.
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
               val defaultValue = TvToolBar.DEFAULT_VALUE
               SearchActivity.DEFAULT_VALUE
               toolBar.context.startActivity(Intent(toolBar.context, SearchActivity::class.java))
           }
           1->{
               TvToolBar.DEFAULT_VALUE
               toolBar.context.startActivity(Intent(toolBar.context, AccountManagerActivity::class.java))
           }
           else->{
               val defaultValue = TvToolBar.DEFAULT_VALUE
               MoreActivity.DEFAULT_CODE
               toolBar.context.startActivity(Intent(toolBar.context, MoreActivity::class.java))
           }
        }
    }
}
