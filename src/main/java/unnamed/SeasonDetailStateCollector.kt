package unnamed

import androidx.lifecycle.ViewModelProvider
import com.lorviro.tv.modules.detail.season.SeasonDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Binds every detail the season page's view model loads to the page; each bound detail loads the
 * season's episodes and the show's seasons, which fill the two strips.
 */
class SeasonDetailStateCollector(
    private val activity: SeasonDetailActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = ViewModelProvider(activity)[SeasonDetailViewModel::class.java]
        scope.launch { viewModel.episodes.collect { activity.bindEpisodes(it) } }
        scope.launch { viewModel.seasons.collect { activity.bindSeasons(it) } }
        viewModel.detail.filterNotNull().collect {
            activity.bindDetail(it, 0)
            viewModel.loadSeason(it.guid ?: activity.guid, it.parentGUID)
        }
    }
}
