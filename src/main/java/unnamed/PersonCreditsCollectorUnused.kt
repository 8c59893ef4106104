/*
 * The first commit's versions of members of PersonCreditsCollector that the build does not hold as
 * they were (invoke, create), kept out of the build (see the README): the built
 * PersonCreditsCollector has its own invoke, create; they need names that exist nowhere here, or
 * that the tree's classes lack or hide: Media, invokeSuspend. It keeps the class's first-commit
 * name.
 */
package unnamed

import com.lorviro.tv.databinding.ActivityPersonDetailBinding
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import kotlin.coroutines.Continuation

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

    /**
     * The new instance keeps the same activity and switchIndex and stores the emitted list in
     * data, where invokeSuspend reads it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        PersonCreditsCollector(activity, completion as Continuation<Any?>, switchIndex).also { it.data = value }
}
