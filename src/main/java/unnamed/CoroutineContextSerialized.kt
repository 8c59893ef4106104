/*
 * Serialized form of a coroutine context. On deserialization, readResolve adds the stored elements
 * in order onto EmptyCoroutineContext.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CoroutineContextSerialized(
    val elements: Array<CoroutineContext>
) : Serializable {

    private fun readResolve(): Any {
        val ctxElements = elements
        var accumulator: CoroutineContext = EmptyCoroutineContext

        for (i in ctxElements.indices) {
            // When two elements share a key, plus keeps the later one.
            accumulator = accumulator + ctxElements[i]
        }

        return accumulator
    }

    companion object {
        private const val serialVersionUID = 0L
    }
}
