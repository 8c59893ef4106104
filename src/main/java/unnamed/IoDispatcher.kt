/*
 * The IO dispatcher under its own name: it can be used directly as a coroutine context, and
 * instance gives the underlying Dispatchers.IO.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

object IoDispatcher : CoroutineDispatcher() {
    @JvmStatic
    val instance: CoroutineDispatcher
        get() = Dispatchers.IO

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = Dispatchers.IO.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.IO.dispatch(context, block)

    override fun toString(): String = "IoDispatcher"
}
