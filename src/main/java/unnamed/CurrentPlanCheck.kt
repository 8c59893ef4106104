/*
 * A zero-argument function object that reports whether a plan is still current. It is true only
 * while the pump is neither stopped nor released and the plan is not exhausted. When forced,
 * exhaustion is ignored.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

/* Bound reference to the pump's isCurrent check for a plan */
class CurrentPlanCheck(

    private val  pump: FnCacheStreamPump,
    private val  plan: Plan,
    private val  forced: Boolean

    ) : FunctionReferenceImpl(
            0,
            Intrinsics.Kotlin::class.java,
            "isCurrent",
            "run\$flush\$lambda\$62\$lambda\$61\$isCurrent(Lcom/lorviro/playcache/FnCacheStreamPump;Lcom/lorviro/playcache/FnCacheStreamPump\$Plan;Z)Z",
            0), NoArgCallback {


    override fun invoke(): Any =
            !pump.isStopped && !pump.isReleased && (!plan.isExhausted || forced)
}
