/*
 * Acts as a suspending block that collects one of four flows from the activity's home view model.
 * It passes each value to a new HomeDataEmitter built with the activity and an index. Invoking it
 * only calls collect, which suspends while the chosen flow keeps emitting.
 */
package unnamed

import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.ui.main.viewmodel.HomeViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class HomeFlowCollector(
    val activity: MainActivity,
    completion: Continuation<*>?,
    val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collect()

    // Each variant collects one of the home view model's flows into the activity
    suspend fun collect() {
        val viewModel = activity.viewModel
        // The index given to each emitter matches the variant. Any variant other than 0, 1 or 2,
        // negatives included, collects history with index 3.
        when (variant) {
            0 -> viewModel.sections.collect { HomeDataEmitter(activity, 0).emit(it) }
            1 -> viewModel.recommend.collect { HomeDataEmitter(activity, 1).emit(it) }
            2 -> viewModel.favorites.collect { HomeDataEmitter(activity, 2).emit(it) }
            else -> viewModel.history.collect { HomeDataEmitter(activity, 3).emit(it) }
        }
    }
}
