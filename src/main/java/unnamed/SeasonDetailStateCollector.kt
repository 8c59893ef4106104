package unnamed

import androidx.lifecycle.ViewModelProvider
import com.lorviro.tv.modules.detail.season.SeasonDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/** Binds every detail the season page's view model loads to the page. */
class SeasonDetailStateCollector(
    private val activity: SeasonDetailActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = ViewModelProvider(activity)[SeasonDetailViewModel::class.java]
        viewModel.detail.filterNotNull().collect { activity.bindDetail(it, 0) }
    }
}
