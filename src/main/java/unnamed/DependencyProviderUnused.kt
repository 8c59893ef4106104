/*
 * Branches (2, 3, 9) moved out of DependencyProvider that nothing constructs, in the build or in
 * the first commit (the app builds 1, 11, 19, 21, 23 and the view-model one). They need names that
 * exist nowhere here (or that the tree's classes lack or hide): defaultCode, HomeItemPresenter,
 * HomeItemBinder. Kept out of the build (see the README); it keeps the class's first-commit name.
 */
package unnamed

import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.login.dialog.LoginFailDialog
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import com.lorviro.tv.ui.main.view.base.BaseHomeItemView
import okhttp3.Interceptor

class DependencyProvider(
    val index: Int,
) : ZeroArgFunction {
    override operator fun invoke(): Any? {
        // Any unlisted index falls back to dpToPixels(12).
        when (index) {
            2 -> {
                val strokeWidth = BaseHomeItemView.defaultCode
                return HomeItemPresenter()
            }
            3 -> {
                val strokeWidth = BaseHomeItemView.defaultCode
                return HomeItemBinder()
            }
            // A selected subtitle entry with no guid, tagged "_no_display_".
            9 -> return SubtitleStream(
                guid = null,
                extra = "_no_display_",
                isSelected = true,
            )
        }
    }
}
