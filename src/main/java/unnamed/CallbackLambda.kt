/*
 * A no-argument callback whose action is chosen by kind: 1 scans owner.b for a BackCallback and
 * then sets owner.c to null, while 0 and any other kind call owner.c().
 */
package unnamed

import kotlin.jvm.internal.Lambda

class CallbackLambda(
    @JvmField val owner: androidx.activity.a,
    @JvmField val kind: Int,
) : Lambda<kotlin.Unit>(0), kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        when (kind) {
            0 -> owner.c()
            1 -> {
                val callbacks = owner.b
                // looks up the last enabled callback; the result is not used
                val iterator = callbacks.listIterator(callbacks.size)
                var found: Any?
                do {
                    if (!iterator.hasPrevious()) {
                        found = null
                        break
                    }
                    found = iterator.previous()
                } while (!(found as BackCallback).enabled)
                val callback = found as BackCallback?
                owner.c = null
            }
            else -> owner.c()
        }
    }
}
