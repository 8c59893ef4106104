/*
 * Serializes a coroutine context as an array of its elements, and readResolve rebuilds a context
 * from them by folding each element in with plus.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(val elements: Array<CoroutineContext>) : Serializable {
    companion object{
        private const val serialVersionUID: Long = 0
    }
    private fun readResolve(): Any {
        val contexts = elements
        val size = contexts.size
        // An empty array resolves to EmptyCoroutineContext itself.
        var result: CoroutineContext = EmptyCoroutineContext
        for (i in 0 until size) {
            result = result.plus(contexts[i])
        }
        return result
    }
}
