package unnamed

import com.lorviro.base.entity.list.FavoritesListModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import com.lorviro.tv.ui.detail.viewmodel.SeasonViewModel
import com.lorviro.tv.ui.favorite.viewmodel.FavoriteTypeViewModel
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel

// Response callback; [mode] selects which view model is notified and how.
class ResponseHandler : Function2<Any?, Any?, Any?> {
    @JvmField
    val mode: Int
    @JvmField
    val viewModel: BaseViewModel
    @JvmField
    val flag: Boolean

    constructor(viewModel: MoviesViewModel, flag: Boolean, mode: Int) {
        this.mode = mode
        this.viewModel = viewModel
        this.flag = flag
    }

    constructor(flag: Boolean, viewModel: BaseViewModel, mode: Int) {
        this.mode = mode
        this.flag = flag
        this.viewModel = viewModel
    }

    /**
     * Each mode casts viewModel to one fixed type, so a mode paired with a different view model
     * throws ClassCastException. Mode 1 also requires p1 to be a BaseResponse. Modes other than 0
     * and 1 do nothing unless flag is true.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> (viewModel as FavoriteTypeViewModel).handleError(flag, null)
            1 -> {
                val response = p1 as BaseResponse<*>
                (viewModel as MoviesViewModel).handleError(flag, response.code)
            }
            // Built with a list view model (FavoriteTypeViewModel's success handler), 2 hands it the
            // favorites page; built with a person's view model it ends its loading.
            2 -> if (viewModel is MoviesViewModel) {
                val page = (p1 as BaseResponse<*>).data as FavoritesListModel?
                viewModel.onDataLoaded(flag, page?.list, page?.total)
            } else if (flag) {
                (viewModel as PersonViewModel).finishLoading()
            }
            else -> if (flag) {
                (viewModel as SeasonViewModel).finishLoading()
            }
        }
        return Unit
    }
}
