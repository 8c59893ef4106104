/*
 * Suspend block that takes a Boolean and updates a detail screen, with caseIndex fixed at
 * construction choosing what to update. Case 0 writes the flag into the fragment's item detail as
 * a favorite mark of 1 or 0 and refreshes the button icon. Case 1 passes the flag to
 * onVisibilityChanged, then calls setFavorite with the fragment's guid and false. Any other case
 * refreshes the person page's button. create copies outerThis and caseIndex into a fresh instance
 * that holds the value, and invoke runs that instance at once. The private extensions at the end
 * map the short names used here onto the fragment's and the button's members.
 */
package unnamed

import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.tv.widgets.MediaButtonView

internal class DetailSuspendLambda(
    private val outerThis: Any?,
    completion: ResumableCallback?,
    private val caseIndex: Int
) :
    SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * Set only through create; stays false otherwise.
     */
    private var value: Boolean = false

    override fun create(value: Any?, completion: ResumableCallback?): ResumableCallback {
        val create = DetailSuspendLambda(outerThis, completion, caseIndex)
        // The value must be a Boolean, or a ClassCastException is thrown.
        create.value = value as Boolean
        return create
    }

    /**
     * Builds a new instance through create and runs it directly with Unit as the resumed result.
     */
    fun invoke(p1: Boolean, p2: ResumableCallback): Any? =
        (create((p1), p2) as DetailSuspendLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Every branch checks the resumed result with ResultUtils.throwOnFailure before
                // touching the UI.
                result.unwrap()
                // true becomes 1 and false becomes 0.
                val newValue = if (value) 1 else 0
                (outerThis as BaseDetailFragment<*, *>).apply {
                    // copy changes only the favorite mark; a null detail stays null.
                    detailModel = detailModel?.copy(playbackPosition = newValue)
                    mediaButtonView().updateState(newValue != 0)
                }
            }

            1 -> {
                result.unwrap()
                val newValue = value
                (outerThis as BaseDetailFragment<*, *>).apply {
                    onVisibilityChanged(newValue)
                    (getViewModel() as MediaViewModel).setFavorite(guid2, false)
                }
            }

            else -> {
                result.unwrap()
                val newValue = value
                (outerThis as PersonDetailActivity).mBinding.mediaBtnView.updateState(newValue)
            }
        }

        return Unit
    }
}

// The tree's names for what the block calls: the suspend-lambda base, the result check, and the
// detail page's item detail, guid and favorite button (its state is the favorite mark, 1 or 0).
private typealias SuspendLambda = SuspendBlock

private fun Any?.unwrap() = ResultUtils.throwOnFailure(this)

/**
 * Reads and writes the fragment's itemDetail directly.
 */
private var BaseDetailFragment<*, *>.detailModel: ItemDetailModel?
    get() = itemDetail
    set(value) {
        itemDetail = value
    }

private val BaseDetailFragment<*, *>.guid2: String get() = mGuid

private fun BaseDetailFragment<*, *>.mediaButtonView(): MediaButtonView = getButtonView()

private fun MediaButtonView.updateState(favorite: Boolean) = updateFavoriteIcon(favorite)

/** The item with its favorite mark set (1 or 0). */
private fun ItemDetailModel.copy(playbackPosition: Int): ItemDetailModel = copy(isFavorite = playbackPosition)
