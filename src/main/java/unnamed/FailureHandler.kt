package unnamed

import com.lorviro.tv.ui.favorite.viewmodel.FavoriteTypeViewModel

/**
 * Failure handler of a request. With a favorites view model it reports the error for the page
 * being loaded (first page or more); with a callback it hands the callback null, its failure
 * value.
 */
class FailureHandler private constructor(
    private val mode: Int,
    private val viewModel: FavoriteTypeViewModel?,
    private val firstPage: Boolean,
    private val callback: Any?,
) : Function2<Any?, Any?, Any?> {

    constructor(viewModel: FavoriteTypeViewModel, firstPage: Boolean, mode: Int) :
        this(mode, viewModel, firstPage, null)

    constructor(mode: Int, callback: Any?) : this(mode, null, false, callback)

    override fun invoke(response: Any?, error: Any?): Any? {
        val vm = viewModel
        if (vm != null) {
            vm.handleError(firstPage, null)
        } else {
            @Suppress("UNCHECKED_CAST")
            (callback as? Function1<Any?, Any?>)?.invoke(null)
        }
        return Unit
    }
}
