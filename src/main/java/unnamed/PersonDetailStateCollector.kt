/*
 * Collects person details from the activity's PersonDetailViewModel. For each non-null detail, it
 * fills the profile view, stores the detail on the activity and updates the favorite icon.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import com.lorviro.tv.modules.detail.personDetail.PersonDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/** Shows the loaded person on the person page: profile text and favorite heart. */
class PersonDetailStateCollector(
    private val activity: PersonDetailActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = ViewModelProvider(activity)[PersonDetailViewModel::class.java]
        // filterNotNull skips the initial null that the flow holds before the first successful
        // load.
        viewModel.detail.filterNotNull().collect { detail ->
            activity.binding.profileView.setProfile(detail.name, overview = detail.biography)
            activity.actorDetail = detail
            activity.updateFavoriteIcon(detail.isFavoriteBoolean())
        }
    }
}
