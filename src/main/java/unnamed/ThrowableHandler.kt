/*
 * A one-argument callback that cancels its owner job for any Throwable it receives, including
 * null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ThrowableHandler(private val owner: CancellableJob) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
        owner.cancel()
    }
}
