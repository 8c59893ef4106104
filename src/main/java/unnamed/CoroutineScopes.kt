/*
 * Builds coroutine scopes; a scope made from a context without a Job gets one, as
 * CoroutineScope(context) does.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.CoroutineContext

object CoroutineScopes {
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** Runs the block in a child scope and returns its result once all its children are done. */
    @JvmStatic
    suspend fun <T> runScoped(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)

    @JvmStatic
    fun <T : Any> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
