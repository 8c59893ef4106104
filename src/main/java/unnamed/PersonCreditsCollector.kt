package unnamed

import com.lorviro.tv.databinding.ActivityPersonDetailBinding
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import kotlin.coroutines.Continuation

/**
 * Receives each emitted credits list and binds it to one of three sections, chosen by switchIndex.
 */
internal class PersonCreditsCollector(
    private val activity: PersonDetailActivity,
    completion: Continuation<Any?>?,
    private val switchIndex: Int,
) : kotlin.coroutines.jvm.internal.SuspendLambda(
    2,
    completion as Continuation<Any?>?,
), Function2<List<Media>, Continuation<Unit?>, Any?> {
    override fun invoke(
        p1: List<Media>,
        p2: Continuation<Unit?>,
    ): Any? = (create(p1, p2) as PersonCreditsCollector).invokeSuspend(Unit)

    private var data: Any? = null

    /**
     * The new instance keeps the same activity and switchIndex and stores the emitted list in
     * data, where invokeSuspend reads it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        PersonCreditsCollector(activity, completion as Continuation<Any?>, switchIndex).also { it.data = value }

    override fun invokeSuspend(result: Any?): Any? {
        val it = data as List<Media>
        // 0 binds the actor section, 1 the director section, and any other value the screenplay
        // section.
        when (switchIndex) {
            0 -> {
                val b = activity.binding!! as ActivityPersonDetailBinding
                PersonDetailActivity.bindMovies(activity, b.tvActor, b.rlActor, it)
            }

            1 -> {
                val b = activity.binding!! as ActivityPersonDetailBinding
                PersonDetailActivity.bindMovies(activity, b.tvDirector, b.rlDirector, it)
            }

            else -> {
                val b = activity.binding!! as ActivityPersonDetailBinding
                PersonDetailActivity.bindMovies(activity, b.tvScreenplay, b.rlScreenplay, it)
            }
        }
        // Nothing here suspends, so each list is bound synchronously and the block completes at
        // once.
        return Unit
    }
}
