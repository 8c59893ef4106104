/*
 * Zero-argument function whose invoke branches on mode: mode 1 sets the dispatcher's c to null,
 * and every other mode calls dispatcher.c(). All branches return Unit.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class BackPressedLambda(
    @JvmField val dispatcher: androidx.activity.a,
    @JvmField val mode: Int,
) : Lambda<Any>(0), NoArgFunction {
    override fun invoke(): Any =
        when (mode) {
            0 -> {
                dispatcher.c()
                Unit
            }
            1 -> {
                // The last enabled callback is looked up but not used further
                val callback = dispatcher.b.lastOrNull { it.enabled }
                dispatcher.c = null
                Unit
            }
            else -> {
                dispatcher.c()
                Unit
            }
        }
}
