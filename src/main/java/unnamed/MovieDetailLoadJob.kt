package unnamed

import androidx.lifecycle.ViewModelProvider
import com.lorviro.tv.modules.detail.movie.MovieDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/** Binds every detail the movie page's view model loads to the page. */
class MovieDetailLoadJob(private val activity: MovieDetailActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = ViewModelProvider(activity)[MovieDetailViewModel::class.java]
        viewModel.detail.filterNotNull().collect { activity.bindDetail(it, 0) }
    }
}
