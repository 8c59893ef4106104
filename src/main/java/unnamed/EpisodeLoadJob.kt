package unnamed

import androidx.lifecycle.ViewModelProvider
import com.lorviro.tv.modules.detail.episode.EpisodeDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/** Binds every detail the episode page's view model loads to the page. */
class EpisodeLoadJob(private val activity: EpisodeDetailActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = ViewModelProvider(activity)[EpisodeViewModel::class.java]
        viewModel.detail.filterNotNull().collect { activity.bindDetail(it, 0) }
    }
}
