/*
 * Handles detail-page clicks by kind: 0 flips the favorite flag, 1 defers to the owner's
 * onButtonClick, and any other kind flips the watched flag.
 *
 * The detail page's favorite/watched click group of ClickHandler (the first commit's
 * ClickHandler.2.kt), moved out whole: nothing constructs ClickHandler with such an owner, in the
 * build or in the first commit, and its owner type (a BaseFragment with itemDetail, getViewModel,
 * getGuid and onButtonClick), MediaApi.setFavorite/setWatched and a MediaStateCallback(model, tag)
 * exist nowhere here (the tree's detail screens set favorite and watched through
 * MediaViewModel.collectAction/watchAction). It keeps the first commit's class name; kept out of
 * the build (see the README), it clashes with nothing.
 */
package unnamed

import android.view.View
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel

class ClickHandler(private val owner: BaseFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val itemDetailModel = owner.itemDetail
                if (itemDetailModel != null) {
                    val model = owner.getViewModel() as MediaViewModel
                    val guid = owner.getGuid()
                    // The request carries the opposite of the current flag, and the reply goes to
                    // MediaStateCallback with the view model and tag 1 (tag 0 for watched below).
                    // With no itemDetail loaded the click is ignored.
                    val favorite = !itemDetailModel.isFavorite()
                    MediaApi.setFavorite(guid, favorite, MediaStateCallback(model, 1))
                }
            }
            1 -> {
                owner.onButtonClick()
            }
            else -> {
                val itemDetailModel = owner.itemDetail
                if (itemDetailModel != null) {
                    val model = owner.getViewModel() as MediaViewModel
                    val guid = owner.getGuid()
                    val watched = !itemDetailModel.isWatched()
                    MediaApi.setWatched(guid, watched, MediaStateCallback(model, 0))
                }
            }
        }
    }
}
