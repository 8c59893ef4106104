/*
 * A serializable empty coroutine context: get finds nothing, fold returns its initial value, plus
 * yields the added context and minusKey yields itself.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

object EmptyContext2 : CoroutineContext, Serializable {
    private const val serialVersionUID: Long = 0

    /**
     * Deserialization resolves back to this singleton, so identity checks keep working.
     */
    private fun readResolve(): Any = EmptyContext2

    public override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    public override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        initial
    public override fun plus(context: CoroutineContext): CoroutineContext = context
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
