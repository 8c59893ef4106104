/*
 * Receives one person's credits list and binds it to the actor, director or screenplay section of
 * the detail screen, chosen by switchIndex.
 */
package unnamed

import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import kotlin.coroutines.Continuation

internal class PersonCreditsCollector(
    private val activity: PersonDetailActivity,
    completion: Continuation<*>?,
    private val switchIndex: Int,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val it = (value as? List<MediaItemList>) ?: emptyList()
        when (switchIndex) {
            0 -> {
                val b = activity.binding
                activity.bindMovies(b.tvActor, b.rlActor, it)
            }

            1 -> {
                val b = activity.binding
                activity.bindMovies(b.tvDirector, b.rlDirector, it)
            }

            else -> {
                // Any index other than 0 or 1 goes to the screenplay section.
                val b = activity.binding
                activity.bindMovies(b.tvScreenplay, b.rlScreenplay, it)
            }
        }
    }
}
