/*
 * Callback that receives a movie-list network response and passes it to MoviesViewModel. When
 * refresh is false, it launches a MoviesResponseTask in the view model's scope and hands the list
 * and total to updateMovies with the append flag. When refresh is true, the response is ignored.
 * Either way it returns the Unit result.
 */
package unnamed

import androidx.lifecycle.viewModelScope

import com.lorviro.base.entity.list.MediaItemModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel

class MoviesResponseHandler(
    val refresh: Boolean,
    val viewModel: MoviesViewModel,
    val append: Boolean,
) : UnaryFunction {
    override operator fun invoke(value: Any?): Any? {
        // The value must be a BaseResponse, or this cast throws ClassCastException.
        val response = value as BaseResponse<*>
        if (!refresh) {
            val viewModel = this.viewModel
            CoroutineLauncher.launch(viewModel.viewModelScope, null, MoviesResponseTask(response, viewModel, null, 22), 3)
            // If data is null, both list and total become null, and updateMovies is still called
            // with those nulls.
            val data = response.data as MediaItemModel?
            val list = data?.list
            val data1 = response.data as MediaItemModel?
            val total = data1?.total
            viewModel.updateMovies(append, list, total)
        }

        return UnitResult.INSTANCE
    }
}
