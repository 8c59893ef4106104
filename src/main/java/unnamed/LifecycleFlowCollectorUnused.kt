/*
 * The first commit's versions of members of LifecycleFlowCollector that the build does not hold as
 * they were (owner, create, invoke), kept out of the build (see the README): the built
 * LifecycleFlowCollector has its own owner, create, invoke. It keeps the class's first-commit
 * name.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class LifecycleFlowCollector(
    private val owner: BaseVMFragment,
    completion: Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(
    2,
    completion as Continuation<Any?>?,
), Function2<CoroutineScope, Continuation<Unit?>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LifecycleFlowCollector(owner, completion as Continuation<Any?>)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit?>): Any? =
        (create(p1, p2) as LifecycleFlowCollector).invokeSuspend(Unit)
}
