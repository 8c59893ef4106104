/*
 * One click listener serves three detail-page buttons, chosen by `action`. Action 0 toggles the
 * favorite flag and action 1 calls `onCreateObservers` again. Any other action toggles the watched
 * flag. Each toggle sends the page's guid and the opposite of the current flag to `CommonHelper`,
 * with a `MediaResultCallback` on the page's `MediaViewModel`.
 */
package unnamed

import android.view.View
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel

class DetailActionClickListener(val fragment: BaseDetailFragment<*, *>, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val detail = fragment.detailModel
                // The click does nothing while the detail has not been loaded.
                if (detail != null) {
                    val model = fragment.viewModel as MediaViewModel
                    val guid = fragment.guid2
                    // The current flag is inverted, so a favorite item (true) is sent as false.
                    // Callback code 1 marks the favorite toggle.
                    CommonHelper.fetchDetailByGuid(
                        guid,
                        !detail.isFavorite_2,
                        MediaResultCallback(model, 1)
                    )
                }
            }

            1 -> {
                BaseDetailFragment.logger
                fragment.onCreateObservers()
            }

            else -> {
                val detail = fragment.detailModel
                if (detail != null) {
                    val model = fragment.viewModel as MediaViewModel
                    val guid = fragment.guid2
                    // The watched toggle uses callback code 0, and it also sends the inverted
                    // flag.
                    CommonHelper.fetchListByGuid(
                        guid,
                        !detail.isWatched_2,
                        MediaResultCallback(model, 0)
                    )
                }
            }
        }
    }
}

/** The detail page's loaded detail (itemDetail) and its guid argument (mGuid). */
private val BaseDetailFragment<*, *>.detailModel: ItemDetailModel? get() = itemDetail

private val BaseDetailFragment<*, *>.guid2: String get() = mGuid

private val ItemDetailModel.isFavorite_2: Boolean get() = isFavoriteOn()

private val ItemDetailModel.isWatched_2: Boolean get() = isWatchedOn()
