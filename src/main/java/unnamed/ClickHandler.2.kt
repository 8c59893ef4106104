/*
 * Handles detail-page clicks by kind: 0 flips the favorite flag, 1 defers to the owner's
 * onButtonClick, and any other kind flips the watched flag.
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
